/*
 * Builds an AppStateViewModel from a Storage and a Context, each taken from its own provider at
 * the moment get() runs.
 */
package com.renrenor.coreuikit;

import android.content.Context;

import com.renrenor.coredata.database.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppStateViewModel_Factory implements Factory<AppStateViewModel> {
  private final Provider<Storage> storageProvider;

  private final Provider<Context> contextProvider;

  public AppStateViewModel_Factory(Provider<Storage> storageProvider,
      Provider<Context> contextProvider) {
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppStateViewModel get() {
    // Arguments are fetched in constructor order, storage first and then context. A new view model
    // is made on every call, because this class caches nothing.
    return newInstance(storageProvider.get(), contextProvider.get());
  }

  public static AppStateViewModel_Factory create(Provider<Storage> storageProvider,
      Provider<Context> contextProvider) {
    return new AppStateViewModel_Factory(storageProvider, contextProvider);
  }

  public static AppStateViewModel newInstance(Storage storage, Context context) {
    return new AppStateViewModel(storage, context);
  }
}
