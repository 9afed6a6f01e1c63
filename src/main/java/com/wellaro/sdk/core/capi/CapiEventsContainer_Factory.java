/*
 * Supplies CapiEventsContainer objects that need no dependencies. create() hands back one shared
 * factory kept in InstanceHolder, while every get() builds a new container through newInstance.
 */
package com.wellaro.sdk.core.capi;

import javax.inject.Provider;

public final class CapiEventsContainer_Factory implements Provider {
  @Override
  public CapiEventsContainer get() {
    return newInstance();
  }

  public static CapiEventsContainer_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static CapiEventsContainer newInstance() {
    return new CapiEventsContainer();
  }

  /**
   * The JVM initializes this holder class lazily, so the shared factory is only built on the first
   * getInstance call.
   */
  public static final class InstanceHolder {
    private static final CapiEventsContainer_Factory INSTANCE = new CapiEventsContainer_Factory();

    private InstanceHolder() {}

    public static CapiEventsContainer_Factory getInstance() {
      return INSTANCE;
    }
  }
}
