/*
 * Supplies LatencySampler objects with no dependencies. create() returns the one factory kept in
 * InstanceHolder, and each get() makes a new sampler through newInstance.
 */
package com.wellaro.sdk.core.capi.utils;

import javax.inject.Provider;

public final class LatencySampler_Factory implements Provider {
  @Override
  public LatencySampler get() {
    return newInstance();
  }

  public static LatencySampler_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static LatencySampler newInstance() {
    return new LatencySampler();
  }

  /**
   * Lazy class initialization means the shared factory is built on the first getInstance call.
   */
  public static final class InstanceHolder {
    private static final LatencySampler_Factory INSTANCE = new LatencySampler_Factory();

    private InstanceHolder() {}

    public static LatencySampler_Factory getInstance() {
      return INSTANCE;
    }
  }
}
