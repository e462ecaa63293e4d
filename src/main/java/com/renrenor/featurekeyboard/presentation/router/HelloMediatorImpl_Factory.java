/*
 * Produces HelloMediatorImpl objects: get delegates to newInstance, which calls the no-argument
 * constructor, and create reuses one lazily initialized factory from InstanceHolder.
 */
package com.renrenor.featurekeyboard.presentation.router;

import dagger.internal.Factory;

public final class HelloMediatorImpl_Factory implements Factory<HelloMediatorImpl> {
  @Override
  public HelloMediatorImpl get() {
    return newInstance();
  }

  public static HelloMediatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HelloMediatorImpl newInstance() {
    return new HelloMediatorImpl();
  }

  private static final class InstanceHolder {
    private static final HelloMediatorImpl_Factory INSTANCE = new HelloMediatorImpl_Factory();
  }
}
