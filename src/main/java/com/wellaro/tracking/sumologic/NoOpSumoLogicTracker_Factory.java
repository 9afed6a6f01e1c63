/*
 * Supplies NoOpSumoLogicTracker objects, which need no dependencies, so the factory holds no
 * providers.
 */
package com.wellaro.tracking.sumologic;

import javax.inject.Provider;

public final class NoOpSumoLogicTracker_Factory implements Provider<NoOpSumoLogicTracker> {
  @Override
  public NoOpSumoLogicTracker get() {
    return newInstance();
  }

  public static NoOpSumoLogicTracker_Factory create() {
    // Every create() call returns the single InstanceHolder factory, which the JVM builds on first
    // access. get() still returns a new tracker each time.
    return InstanceHolder.INSTANCE;
  }

  public static NoOpSumoLogicTracker newInstance() {
    return new NoOpSumoLogicTracker();
  }

  public static final class InstanceHolder {
    private static final NoOpSumoLogicTracker_Factory INSTANCE = new NoOpSumoLogicTracker_Factory();

    private InstanceHolder() {
    }
  }
}
