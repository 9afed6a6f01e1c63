/*
 * Returns a new BuildConfigProvider from every get(). Since nothing is injected, create() always
 * gives back the one factory stored in InstanceHolder.
 */
package com.wellaro.infra.utils;

import javax.inject.Provider;

public final class BuildConfigProvider_Factory implements Provider {
  @Override
  public BuildConfigProvider get() {
    return newInstance();
  }

  public static BuildConfigProvider_Factory create() {
    return InstanceHolder.instance();
  }

  public static BuildConfigProvider newInstance() {
    return new BuildConfigProvider();
  }

  public static final class InstanceHolder {
    /**
     * Created once, when the holder class is initialized on its first use.
     */
    private static final BuildConfigProvider_Factory INSTANCE = new BuildConfigProvider_Factory();

    private InstanceHolder() {}

    public static BuildConfigProvider_Factory instance() {
      return INSTANCE;
    }
  }
}
