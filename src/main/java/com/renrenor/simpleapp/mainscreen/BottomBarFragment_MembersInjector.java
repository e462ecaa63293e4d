/*
 * Sets the viewModelFactory field on a BottomBarFragment. injectMembers takes one factory from the
 * provider on each call and assigns it directly. The static method does the same assignment for a
 * caller that already has a factory.
 */
package com.renrenor.simpleapp.mainscreen;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomBarFragment_MembersInjector implements MembersInjector<BottomBarFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BottomBarFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BottomBarFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BottomBarFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BottomBarFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      BottomBarFragment instance, ViewModelFactory viewModelFactory) {
    // This plain field write replaces any earlier value, and the field must be reachable from this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}
