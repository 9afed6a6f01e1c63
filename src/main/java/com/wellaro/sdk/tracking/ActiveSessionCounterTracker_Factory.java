/*
 * Supplies ActiveSessionCounterTracker objects through a no-argument Provider whose single factory
 * instance lives in InstanceHolder.
 */
package com.wellaro.sdk.tracking;

import javax.inject.Provider;

public final class ActiveSessionCounterTracker_Factory implements Provider {
  @Override
  public ActiveSessionCounterTracker get() {
    return newInstance();
  }

  public static ActiveSessionCounterTracker_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static ActiveSessionCounterTracker newInstance() {
    return new ActiveSessionCounterTracker();
  }

  /**
   * The JVM initializes InstanceHolder, and with it INSTANCE, on the first getInstance call, once
   * and thread-safely.
   */
  public static final class InstanceHolder {
    private static final ActiveSessionCounterTracker_Factory INSTANCE = new ActiveSessionCounterTracker_Factory();

    private InstanceHolder() {}

    public static ActiveSessionCounterTracker_Factory getInstance() {
      return INSTANCE;
    }
  }
}
