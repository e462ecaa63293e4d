/*
 * Creates a FeatureToggleUpdater around an EditableFeatureToggle obtained from
 * featureToggleProvider, so the updater receives the editable binding rather than the read-only
 * FeatureToggle.
 */
package com.renrenor.coredata.featuretoggle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureToggleUpdater_Factory implements Factory<FeatureToggleUpdater> {
  private final Provider<EditableFeatureToggle> featureToggleProvider;

  public FeatureToggleUpdater_Factory(Provider<EditableFeatureToggle> featureToggleProvider) {
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public FeatureToggleUpdater get() {
    // Each call constructs a new updater and fetches the toggle from the provider again.
    return newInstance(featureToggleProvider.get());
  }

  public static FeatureToggleUpdater_Factory create(
      Provider<EditableFeatureToggle> featureToggleProvider) {
    return new FeatureToggleUpdater_Factory(featureToggleProvider);
  }

  public static FeatureToggleUpdater newInstance(EditableFeatureToggle featureToggle) {
    return new FeatureToggleUpdater(featureToggle);
  }
}
