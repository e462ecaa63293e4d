/*
 * Fills the tracker and billing fields of an existing SimpleApp. injectMembers pulls one value
 * from each provider, tracker first and then billing, and writes each straight into the object.
 * The static inject methods let a caller that already holds the values do the same writes without
 * an injector instance.
 */
package com.renrenor.simpleapp;

import com.renrenor.core.analytics.ITracker;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class SimpleApp_MembersInjector implements MembersInjector<SimpleApp> {
  private final Provider<ITracker> trackerProvider;

  private final Provider<Billing> billingProvider;

  public SimpleApp_MembersInjector(
      Provider<ITracker> trackerProvider, Provider<Billing> billingProvider) {
    this.trackerProvider = trackerProvider;
    this.billingProvider = billingProvider;
  }

  public static MembersInjector<SimpleApp> create(
      Provider<ITracker> trackerProvider, Provider<Billing> billingProvider) {
    return new SimpleApp_MembersInjector(trackerProvider, billingProvider);
  }

  @Override
  public void injectMembers(SimpleApp instance) {
    injectTracker(instance, trackerProvider.get());
    injectBilling(instance, billingProvider.get());
  }

  public static void injectTracker(SimpleApp instance, ITracker tracker) {
    // This is a direct field assignment, so the field must be visible to this package, and each
    // call overwrites the previous value.
    instance.tracker = tracker;
  }

  public static void injectBilling(SimpleApp instance, Billing billing) {
    instance.billing = billing;
  }
}
