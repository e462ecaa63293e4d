/*
 * Sets the viewModelFactory field on a MainScreenActivity. injectMembers fetches one factory from
 * the provider per call and hands it to the static setter. Callers that already hold a factory can
 * use that setter directly.
 */
package com.renrenor.simpleapp.mainscreen;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainScreenActivity_MembersInjector implements MembersInjector<MainScreenActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MainScreenActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainScreenActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MainScreenActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainScreenActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      MainScreenActivity instance, ViewModelFactory viewModelFactory) {
    // Overwrites any previous value, and because it is a direct assignment the field cannot be
    // private to the activity.
    instance.viewModelFactory = viewModelFactory;
  }
}
