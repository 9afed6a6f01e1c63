/*
 * Supplies NoOpGated objects through the Provider interface and builds a new one on each get().
 * The factory itself is one shared object, kept in a lazily loaded holder class.
 */
package com.wellaro.infra.experiment;

import javax.inject.Provider;

public final class NoOpGated_Factory implements Provider {
  @Override
  public NoOpGated get() {
    return newInstance();
  }

  public static NoOpGated_Factory create() {
    return InstanceHolder.instance();
  }

  public static NoOpGated newInstance() {
    return new NoOpGated();
  }

  public static final class InstanceHolder {
    private static final NoOpGated_Factory INSTANCE = new NoOpGated_Factory();

    private InstanceHolder() {}

    public static NoOpGated_Factory instance() {
      return INSTANCE;
    }
  }
}
