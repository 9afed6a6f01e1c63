/*
 * Supplies a new MathWrapper on each get() and needs no inputs, so create() returns one shared
 * factory held in InstanceHolder instead of making a new one.
 */
package com.wellaro.infra.random;

import javax.inject.Provider;

public final class MathWrapper_Factory implements Provider {
  @Override
  public MathWrapper get() {
    return newInstance();
  }

  public static MathWrapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static MathWrapper newInstance() {
    return new MathWrapper();
  }

  public static final class InstanceHolder {
    private static final MathWrapper_Factory INSTANCE = new MathWrapper_Factory();

    private InstanceHolder() {}

    public static MathWrapper_Factory instance() {
      return INSTANCE;
    }
  }
}
