/*
 * Supplies a new AndroidBuildProvider on each get() with no dependencies. The factory itself is a
 * single instance, reached through create() and the nested InstanceHolder.
 */
package com.wellaro.infra.utils;

import javax.inject.Provider;

public final class AndroidBuildProvider_Factory implements Provider {
  @Override
  public AndroidBuildProvider get() {
    return newInstance();
  }

  public static AndroidBuildProvider_Factory create() {
    return InstanceHolder.instance();
  }

  public static AndroidBuildProvider newInstance() {
    return new AndroidBuildProvider();
  }

  /**
   * The nested holder delays building INSTANCE until create() first touches it.
   */
  public static final class InstanceHolder {
    private static final AndroidBuildProvider_Factory INSTANCE = new AndroidBuildProvider_Factory();

    private InstanceHolder() {}

    public static AndroidBuildProvider_Factory instance() {
      return INSTANCE;
    }
  }
}
