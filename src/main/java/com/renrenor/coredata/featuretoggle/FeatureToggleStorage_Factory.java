/*
 * Creates a FeatureToggleStorage from an Android Context drawn from contextProvider.
 */
package com.renrenor.coredata.featuretoggle;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureToggleStorage_Factory implements Factory<FeatureToggleStorage> {
  private final Provider<Context> contextProvider;

  public FeatureToggleStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FeatureToggleStorage get() {
    // Builds a new FeatureToggleStorage on every call, because this class keeps no instance
    // between calls.
    return newInstance(contextProvider.get());
  }

  public static FeatureToggleStorage_Factory create(Provider<Context> contextProvider) {
    return new FeatureToggleStorage_Factory(contextProvider);
  }

  // Can be used directly when a Context is already at hand.
  public static FeatureToggleStorage newInstance(Context context) {
    return new FeatureToggleStorage(context);
  }
}
