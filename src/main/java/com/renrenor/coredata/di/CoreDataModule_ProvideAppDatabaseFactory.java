/*
 * Supplies an AppDatabase on request by taking a Context from contextProvider and passing it to
 * CoreDataModule.provideAppDatabase. The static provideAppDatabase wraps that module call so that
 * a null result throws a NullPointerException carrying the given message.
 */
package com.renrenor.coredata.di;

import android.content.Context;

import com.renrenor.coredata.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreDataModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final CoreDataModule module;

  private final Provider<Context> contextProvider;

  public CoreDataModule_ProvideAppDatabaseFactory(CoreDataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Nothing is cached here: every call fetches a Context and calls the module method again.
    return provideAppDatabase(module, contextProvider.get());
  }

  public static CoreDataModule_ProvideAppDatabaseFactory create(CoreDataModule module,
      Provider<Context> contextProvider) {
    return new CoreDataModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(CoreDataModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
