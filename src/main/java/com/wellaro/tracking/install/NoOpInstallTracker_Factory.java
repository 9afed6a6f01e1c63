/*
 * Supplies NoOpInstallTracker objects, which take no dependencies, so the factory holds no
 * providers.
 */
package com.wellaro.tracking.install;

import javax.inject.Provider;

public final class NoOpInstallTracker_Factory implements Provider<NoOpInstallTracker> {
  @Override
  public NoOpInstallTracker get() {
    return newInstance();
  }

  public static NoOpInstallTracker_Factory create() {
    // Every create() call returns the one factory in InstanceHolder, built by the JVM on first
    // access. get() still makes a new tracker per call.
    return InstanceHolder.INSTANCE;
  }

  public static NoOpInstallTracker newInstance() {
    return new NoOpInstallTracker();
  }

  public static final class InstanceHolder {
    private static final NoOpInstallTracker_Factory INSTANCE = new NoOpInstallTracker_Factory();

    private InstanceHolder() {
    }
  }
}
