/*
 * Hands out NoOpFemetricsApi objects. The factory holds no state, so create always returns one
 * shared instance, while get builds a fresh api each time.
 */
package com.wellaro.tracking.femetrics.test;

import javax.inject.Provider;

public final class NoOpFemetricsApi_Factory implements Provider {
  @Override
  public NoOpFemetricsApi get() {
    return newInstance();
  }

  public static NoOpFemetricsApi_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpFemetricsApi newInstance() {
    return new NoOpFemetricsApi();
  }

  /**
   * The nested holder puts off creating the shared factory until create first reads it, and class
   * initialization runs only once.
   */
  public static final class InstanceHolder {
    private static final NoOpFemetricsApi_Factory INSTANCE = new NoOpFemetricsApi_Factory();

    private InstanceHolder() {}
  }
}
