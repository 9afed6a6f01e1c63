/*
 * Supplies AppForegroundTracker objects. The factory is a shared instance from InstanceHolder, and
 * each get constructs a new tracker.
 */
package com.wellaro.tracking;

import javax.inject.Provider;

public final class AppForegroundTracker_Factory implements Provider {
  @Override
  public AppForegroundTracker get() {
    return newInstance();
  }

  /**
   * Returns the same factory every time. No constructor is declared, so new
   * AppForegroundTracker_Factory() still creates separate factories.
   */
  public static AppForegroundTracker_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static AppForegroundTracker newInstance() {
    return new AppForegroundTracker();
  }

  public static final class InstanceHolder {
    private static final AppForegroundTracker_Factory INSTANCE = new AppForegroundTracker_Factory();

    private InstanceHolder() {}

    public static AppForegroundTracker_Factory getInstance() {
      return INSTANCE;
    }
  }
}
