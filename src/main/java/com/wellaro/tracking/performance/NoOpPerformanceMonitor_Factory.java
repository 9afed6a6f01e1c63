/*
 * Supplies NoOpPerformanceMonitor objects, which need no dependencies, so the factory holds no
 * providers.
 */
package com.wellaro.tracking.performance;

import javax.inject.Provider;

public final class NoOpPerformanceMonitor_Factory implements Provider<NoOpPerformanceMonitor> {
  @Override
  public NoOpPerformanceMonitor get() {
    return newInstance();
  }

  public static NoOpPerformanceMonitor_Factory create() {
    // All create() callers share the InstanceHolder factory, which the JVM initializes once on
    // first access. Each get() still returns a new monitor.
    return InstanceHolder.INSTANCE;
  }

  public static NoOpPerformanceMonitor newInstance() {
    return new NoOpPerformanceMonitor();
  }

  public static final class InstanceHolder {
    private static final NoOpPerformanceMonitor_Factory INSTANCE = new NoOpPerformanceMonitor_Factory();

    private InstanceHolder() {
    }
  }
}
