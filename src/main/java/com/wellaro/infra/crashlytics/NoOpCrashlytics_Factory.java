/*
 * Supplies NoOpCrashlytics objects: create() always returns one shared factory, and each get()
 * builds a fresh instance rather than reusing one.
 */
package com.wellaro.infra.crashlytics;

import javax.inject.Provider;

public final class NoOpCrashlytics_Factory implements Provider {
  @Override
  public NoOpCrashlytics get() {
    return newInstance();
  }

  public static NoOpCrashlytics_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static so callers can build one without a factory.
   */
  public static NoOpCrashlytics newInstance() {
    return new NoOpCrashlytics();
  }

  public static final class InstanceHolder {
    private static final NoOpCrashlytics_Factory INSTANCE = new NoOpCrashlytics_Factory();

    private InstanceHolder() {}
  }
}
