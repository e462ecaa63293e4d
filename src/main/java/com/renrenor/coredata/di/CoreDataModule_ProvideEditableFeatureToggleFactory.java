/*
 * Supplies an EditableFeatureToggle by fetching a FeatureToggleStorage from its provider and
 * passing it to CoreDataModule.provideEditableFeatureToggle. get() delegates to the static
 * provideEditableFeatureToggle, which can also be called on its own and turns a null module result
 * into a NullPointerException.
 */
package com.renrenor.coredata.di;

import com.renrenor.coredata.featuretoggle.EditableFeatureToggle;
import com.renrenor.coredata.featuretoggle.FeatureToggleStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreDataModule_ProvideEditableFeatureToggleFactory implements Factory<EditableFeatureToggle> {
  private final CoreDataModule module;

  private final Provider<FeatureToggleStorage> featureToggleStorageProvider;

  public CoreDataModule_ProvideEditableFeatureToggleFactory(CoreDataModule module,
      Provider<FeatureToggleStorage> featureToggleStorageProvider) {
    this.module = module;
    this.featureToggleStorageProvider = featureToggleStorageProvider;
  }

  @Override
  public EditableFeatureToggle get() {
    // Each call asks featureToggleStorageProvider again, so whether the same storage and toggle
    // come back depends on that provider and the module method, not on this class.
    return provideEditableFeatureToggle(module, featureToggleStorageProvider.get());
  }

  public static CoreDataModule_ProvideEditableFeatureToggleFactory create(CoreDataModule module,
      Provider<FeatureToggleStorage> featureToggleStorageProvider) {
    return new CoreDataModule_ProvideEditableFeatureToggleFactory(module, featureToggleStorageProvider);
  }

  public static EditableFeatureToggle provideEditableFeatureToggle(CoreDataModule instance,
      FeatureToggleStorage featureToggleStorage) {
    return Preconditions.checkNotNull(instance.provideEditableFeatureToggle(featureToggleStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
