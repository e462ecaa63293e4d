/*
 * Builds AnalyticsTracker objects from an Application that a provider supplies. Each get() asks
 * the provider for the Application and passes it to newInstance, which constructs a new tracker,
 * so this class caches nothing between calls.
 */
package com.renrenor.simpleapp;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTracker_Factory implements Factory<AnalyticsTracker> {
  private final Provider<Application> applicationProvider;

  public AnalyticsTracker_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return newInstance(applicationProvider.get());
  }

  public static AnalyticsTracker_Factory create(Provider<Application> applicationProvider) {
    return new AnalyticsTracker_Factory(applicationProvider);
  }

  public static AnalyticsTracker newInstance(Application application) {
    return new AnalyticsTracker(application);
  }
}
