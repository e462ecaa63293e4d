/*
 * Turns CoreModule.provideResources into a Provider of Resources for the component. No value is
 * stored here, so each get() reaches the module again. A null return from the module fails at once
 * with a NullPointerException instead of being passed on.
 */
package com.renrenor.simpleapp.di;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideResourcesFactory implements Factory<Resources> {
  private final CoreModule module;

  public CoreModule_ProvideResourcesFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static CoreModule_ProvideResourcesFactory create(CoreModule module) {
    return new CoreModule_ProvideResourcesFactory(module);
  }

  public static Resources provideResources(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
