/*
 * Builds KeyboardViewModel objects from five dependencies, an AppDatabase, three key mappers and a
 * Storage, each reached through its own Provider. The providers are only stored at construction;
 * nothing is resolved until get runs. create and the constructor are interchangeable, while
 * newInstance skips providers and takes ready objects.
 */
package com.renrenor.featurekeyboard.presentation.viewmodels;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.coredata.database.Storage;
import com.renrenor.featurekeyboard.presentation.mapper.KeyDtoMapper;
import com.renrenor.featurekeyboard.presentation.mapper.KeyItemMapper;
import com.renrenor.featurekeyboard.presentation.mapper.KeyModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyboardViewModel_Factory implements Factory<KeyboardViewModel> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<KeyDtoMapper> keyDtoMapperProvider;

  private final Provider<KeyModelMapper> keyModelMapperProvider;

  private final Provider<KeyItemMapper> keyItemMapperProvider;

  private final Provider<Storage> storageProvider;

  public KeyboardViewModel_Factory(Provider<AppDatabase> databaseProvider,
      Provider<KeyDtoMapper> keyDtoMapperProvider, Provider<KeyModelMapper> keyModelMapperProvider,
      Provider<KeyItemMapper> keyItemMapperProvider, Provider<Storage> storageProvider) {
    this.databaseProvider = databaseProvider;
    this.keyDtoMapperProvider = keyDtoMapperProvider;
    this.keyModelMapperProvider = keyModelMapperProvider;
    this.keyItemMapperProvider = keyItemMapperProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Every call queries all five providers again, left to right, and builds a new view model, so
   * whether dependencies are shared across view models depends on the providers themselves.
   */
  @Override
  public KeyboardViewModel get() {
    return newInstance(databaseProvider.get(), keyDtoMapperProvider.get(), keyModelMapperProvider.get(), keyItemMapperProvider.get(), storageProvider.get());
  }

  public static KeyboardViewModel_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<KeyDtoMapper> keyDtoMapperProvider, Provider<KeyModelMapper> keyModelMapperProvider,
      Provider<KeyItemMapper> keyItemMapperProvider, Provider<Storage> storageProvider) {
    return new KeyboardViewModel_Factory(databaseProvider, keyDtoMapperProvider, keyModelMapperProvider, keyItemMapperProvider, storageProvider);
  }

  /**
   * Arguments pass straight to the KeyboardViewModel constructor in the same order: database,
   * keyDtoMapper, keyModelMapper, keyItemMapper, then storage.
   */
  public static KeyboardViewModel newInstance(AppDatabase database, KeyDtoMapper keyDtoMapper,
      KeyModelMapper keyModelMapper, KeyItemMapper keyItemMapper, Storage storage) {
    return new KeyboardViewModel(database, keyDtoMapper, keyModelMapper, keyItemMapper, storage);
  }
}
