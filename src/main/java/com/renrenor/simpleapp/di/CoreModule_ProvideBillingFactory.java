/*
 * Wraps CoreModule.provideBilling as a Provider of Billing. get() delegates to the static helper
 * on every call. The helper rejects a null result from the module by throwing a
 * NullPointerException, so callers never receive null.
 */
package com.renrenor.simpleapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.solovyev.android.checkout.Billing;

public final class CoreModule_ProvideBillingFactory implements Factory<Billing> {
  private final CoreModule module;

  public CoreModule_ProvideBillingFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Billing get() {
    return provideBilling(module);
  }

  public static CoreModule_ProvideBillingFactory create(CoreModule module) {
    return new CoreModule_ProvideBillingFactory(module);
  }

  public static Billing provideBilling(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideBilling(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
