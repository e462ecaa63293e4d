/*
 * Presents CoreModule.provideTracker as a Provider of ITracker. get() routes through the static
 * helper, which calls the module on every request. The helper throws a NullPointerException if the
 * module hands back null.
 */
package com.renrenor.simpleapp.di;

import com.renrenor.core.analytics.ITracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideTrackerFactory implements Factory<ITracker> {
  private final CoreModule module;

  public CoreModule_ProvideTrackerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ITracker get() {
    return provideTracker(module);
  }

  public static CoreModule_ProvideTrackerFactory create(CoreModule module) {
    return new CoreModule_ProvideTrackerFactory(module);
  }

  public static ITracker provideTracker(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
