/*
 * Supplies KeyDtoMapper objects through Dagger's Factory interface: get and newInstance each build
 * a fresh mapper, while create returns one shared factory built lazily by InstanceHolder.
 */
package com.renrenor.featurekeyboard.presentation.mapper;

import dagger.internal.Factory;

public final class KeyDtoMapper_Factory implements Factory<KeyDtoMapper> {
  @Override
  public KeyDtoMapper get() {
    return newInstance();
  }

  public static KeyDtoMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyDtoMapper newInstance() {
    return new KeyDtoMapper();
  }

  private static final class InstanceHolder {
    private static final KeyDtoMapper_Factory INSTANCE = new KeyDtoMapper_Factory();
  }
}
