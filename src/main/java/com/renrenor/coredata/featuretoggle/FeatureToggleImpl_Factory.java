/*
 * Builds a FeatureToggleImpl by calling its constructor with a FeatureToggleStorage taken from the
 * held provider.
 */
package com.renrenor.coredata.featuretoggle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureToggleImpl_Factory implements Factory<FeatureToggleImpl> {
  private final Provider<FeatureToggleStorage> featureToggleStorageProvider;

  public FeatureToggleImpl_Factory(Provider<FeatureToggleStorage> featureToggleStorageProvider) {
    this.featureToggleStorageProvider = featureToggleStorageProvider;
  }

  @Override
  public FeatureToggleImpl get() {
    // A new FeatureToggleImpl is constructed on every call, each from whatever storage the
    // provider returns at that moment.
    return newInstance(featureToggleStorageProvider.get());
  }

  public static FeatureToggleImpl_Factory create(
      Provider<FeatureToggleStorage> featureToggleStorageProvider) {
    return new FeatureToggleImpl_Factory(featureToggleStorageProvider);
  }

  // Static entry point for callers that already hold a storage and need no provider.
  public static FeatureToggleImpl newInstance(FeatureToggleStorage featureToggleStorage) {
    return new FeatureToggleImpl(featureToggleStorage);
  }
}
