/*
 * Builds KeyItemMapper objects for Dagger: each get call constructs a new mapper via newInstance,
 * and create always returns the single factory held in InstanceHolder.
 */
package com.renrenor.featurekeyboard.presentation.mapper;

import dagger.internal.Factory;

public final class KeyItemMapper_Factory implements Factory<KeyItemMapper> {
  @Override
  public KeyItemMapper get() {
    return newInstance();
  }

  public static KeyItemMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyItemMapper newInstance() {
    return new KeyItemMapper();
  }

  private static final class InstanceHolder {
    private static final KeyItemMapper_Factory INSTANCE = new KeyItemMapper_Factory();
  }
}
