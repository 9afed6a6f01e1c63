/*
 * Builds FirebasePerformanceMonitor objects around a PerformanceTracker taken from an injected
 * provider. The monitor's constructor takes the tracker type, not FirebasePerformance, so
 * whichever PerformanceTracker the provider supplies is what the monitor receives.
 */
package com.wellaro.tracking.performance;

import javax.inject.Provider;

public final class FirebasePerformanceMonitor_Factory implements Provider<FirebasePerformanceMonitor> {
  private final Provider<PerformanceTracker> performanceTrackerProvider;

  public FirebasePerformanceMonitor_Factory(
      Provider<PerformanceTracker> performanceTrackerProvider) {
    this.performanceTrackerProvider = performanceTrackerProvider;
  }

  @Override
  public FirebasePerformanceMonitor get() {
    // The tracker is resolved per call, so each new monitor gets it at request time.
    return newInstance(performanceTrackerProvider.get());
  }

  public static FirebasePerformanceMonitor_Factory create(
      Provider<PerformanceTracker> performanceTrackerProvider) {
    return new FirebasePerformanceMonitor_Factory(performanceTrackerProvider);
  }

  public static FirebasePerformanceMonitor newInstance(
      PerformanceTracker performanceTracker) {
    return new FirebasePerformanceMonitor(performanceTracker);
  }
}
