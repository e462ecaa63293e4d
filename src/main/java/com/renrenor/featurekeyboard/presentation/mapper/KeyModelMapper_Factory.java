/*
 * Creates KeyModelMapper objects on demand, one new mapper for every get or newInstance call.
 */
package com.renrenor.featurekeyboard.presentation.mapper;

import dagger.internal.Factory;

public final class KeyModelMapper_Factory implements Factory<KeyModelMapper> {
  @Override
  public KeyModelMapper get() {
    return newInstance();
  }

  public static KeyModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeyModelMapper newInstance() {
    return new KeyModelMapper();
  }

  /**
   * Loaded on first use of create, so the JVM builds the shared factory lazily and only once.
   */
  private static final class InstanceHolder {
    private static final KeyModelMapper_Factory INSTANCE = new KeyModelMapper_Factory();
  }
}
