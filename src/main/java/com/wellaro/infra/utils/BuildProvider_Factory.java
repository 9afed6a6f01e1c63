/*
 * Hands out a new BuildProvider per get() without any dependencies, and create() reuses a single
 * factory instance kept in the nested holder class.
 */
package com.wellaro.infra.utils;

import javax.inject.Provider;

public final class BuildProvider_Factory implements Provider {
  @Override
  public BuildProvider get() {
    return newInstance();
  }

  public static BuildProvider_Factory create() {
    return InstanceHolder.instance();
  }

  public static BuildProvider newInstance() {
    return new BuildProvider();
  }

  public static final class InstanceHolder {
    private static final BuildProvider_Factory INSTANCE = new BuildProvider_Factory();

    private InstanceHolder() {}

    public static BuildProvider_Factory instance() {
      return INSTANCE;
    }
  }
}
