package com.wellaro.tracking.performance;

import perf.PerfTracer;

import javax.inject.Provider;

public final class FirebasePerformanceTracker_Factory implements Provider<FirebasePerformanceTracker> {
  private final Provider<PerfTracer> firebasePerformanceProvider;

  public FirebasePerformanceTracker_Factory(Provider<PerfTracer> firebasePerformanceProvider) {
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  @Override
  public FirebasePerformanceTracker get() {
    // The PerfTracer is resolved when get() is called, not when the factory is built. Creating
    // this factory therefore touches no tracing until a tracker is requested.
    return newInstance(firebasePerformanceProvider.get());
  }

  public static FirebasePerformanceTracker_Factory create(
      Provider<PerfTracer> firebasePerformanceProvider) {
    return new FirebasePerformanceTracker_Factory(firebasePerformanceProvider);
  }

  public static FirebasePerformanceTracker newInstance(PerfTracer firebasePerformance) {
    return new FirebasePerformanceTracker(firebasePerformance);
  }
}
