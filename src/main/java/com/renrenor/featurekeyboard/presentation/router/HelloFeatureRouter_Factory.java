/*
 * Hands out HelloFeatureRouter objects for Dagger; the factory itself is a single shared object
 * from create, but each get constructs a separate router with no dependencies.
 */
package com.renrenor.featurekeyboard.presentation.router;

import dagger.internal.Factory;

public final class HelloFeatureRouter_Factory implements Factory<HelloFeatureRouter> {
  @Override
  public HelloFeatureRouter get() {
    return newInstance();
  }

  public static HelloFeatureRouter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HelloFeatureRouter newInstance() {
    return new HelloFeatureRouter();
  }

  private static final class InstanceHolder {
    private static final HelloFeatureRouter_Factory INSTANCE = new HelloFeatureRouter_Factory();
  }
}
