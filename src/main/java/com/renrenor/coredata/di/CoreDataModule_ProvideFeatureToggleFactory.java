/*
 * Turns an EditableFeatureToggle into the FeatureToggle binding by passing it through
 * CoreDataModule.provideFeatureToggle, so readers of FeatureToggle receive whatever the module
 * derives from the editable one. get() fetches the editable toggle and hands it to the static
 * provideFeatureToggle, which rejects null with a NullPointerException.
 */
package com.renrenor.coredata.di;

import com.renrenor.coredata.featuretoggle.EditableFeatureToggle;
import com.renrenor.coredata.featuretoggle.FeatureToggle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreDataModule_ProvideFeatureToggleFactory implements Factory<FeatureToggle> {
  private final CoreDataModule module;

  private final Provider<EditableFeatureToggle> featureToggleProvider;

  public CoreDataModule_ProvideFeatureToggleFactory(CoreDataModule module,
      Provider<EditableFeatureToggle> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public FeatureToggle get() {
    // The editable toggle is requested on every call, and this factory holds no instance between
    // calls.
    return provideFeatureToggle(module, featureToggleProvider.get());
  }

  public static CoreDataModule_ProvideFeatureToggleFactory create(CoreDataModule module,
      Provider<EditableFeatureToggle> featureToggleProvider) {
    return new CoreDataModule_ProvideFeatureToggleFactory(module, featureToggleProvider);
  }

  public static FeatureToggle provideFeatureToggle(CoreDataModule instance,
      EditableFeatureToggle featureToggle) {
    return Preconditions.checkNotNull(instance.provideFeatureToggle(featureToggle), "Cannot return null from a non-@Nullable @Provides method");
  }
}
