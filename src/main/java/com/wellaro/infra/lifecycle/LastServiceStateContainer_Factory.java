/*
 * Supplies a new LastServiceStateContainer on every get() through the Provider interface, while
 * create() always hands back the same factory object.
 */
package com.wellaro.infra.lifecycle;

import javax.inject.Provider;

public final class LastServiceStateContainer_Factory implements Provider {
  @Override
  public LastServiceStateContainer get() {
    return newInstance();
  }

  public static LastServiceStateContainer_Factory create() {
    return InstanceHolder.instance();
  }

  public static LastServiceStateContainer newInstance() {
    return new LastServiceStateContainer();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded, so JVM class initialization makes this single
     * instance without explicit locking.
     */
    private static final LastServiceStateContainer_Factory INSTANCE = new LastServiceStateContainer_Factory();

    private InstanceHolder() {}

    public static LastServiceStateContainer_Factory instance() {
      return INSTANCE;
    }
  }
}
