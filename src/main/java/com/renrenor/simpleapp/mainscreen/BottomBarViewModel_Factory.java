/*
 * Creates BottomBarViewModel instances, which need no dependencies. create() returns one shared
 * factory kept in InstanceHolder, built when that holder class first loads, while each get()
 * constructs a new view model.
 */
package com.renrenor.simpleapp.mainscreen;

import dagger.internal.Factory;

public final class BottomBarViewModel_Factory implements Factory<BottomBarViewModel> {
  @Override
  public BottomBarViewModel get() {
    return newInstance();
  }

  public static BottomBarViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BottomBarViewModel newInstance() {
    return new BottomBarViewModel();
  }

  private static final class InstanceHolder {
    private static final BottomBarViewModel_Factory INSTANCE = new BottomBarViewModel_Factory();
  }
}
