/*
 * Adapts CoreModule.provideApplication to the Provider interface so the component can ask for the
 * Application when it needs it. Each get() calls the module again without caching. The static
 * helper throws a NullPointerException with the given message if the module returns null.
 */
package com.renrenor.simpleapp.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideApplicationFactory implements Factory<Application> {
  private final CoreModule module;

  public CoreModule_ProvideApplicationFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static CoreModule_ProvideApplicationFactory create(CoreModule module) {
    return new CoreModule_ProvideApplicationFactory(module);
  }

  public static Application provideApplication(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
