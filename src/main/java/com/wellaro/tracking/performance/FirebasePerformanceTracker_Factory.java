package com.wellaro.tracking.performance;

import com.google.firebase.perf.FirebasePerformance;

import javax.inject.Provider;

public final class FirebasePerformanceTracker_Factory implements Provider<FirebasePerformanceTracker> {
  private final Provider<FirebasePerformance> firebasePerformanceProvider;

  public FirebasePerformanceTracker_Factory(Provider<FirebasePerformance> firebasePerformanceProvider) {
    this.firebasePerformanceProvider = firebasePerformanceProvider;
  }

  @Override
  public FirebasePerformanceTracker get() {
    // The FirebasePerformance is resolved when get() is called, not when the factory is built. Creating
    // this factory therefore touches no tracing until a tracker is requested.
    return newInstance(firebasePerformanceProvider.get());
  }

  public static FirebasePerformanceTracker_Factory create(
      Provider<FirebasePerformance> firebasePerformanceProvider) {
    return new FirebasePerformanceTracker_Factory(firebasePerformanceProvider);
  }

  public static FirebasePerformanceTracker newInstance(FirebasePerformance firebasePerformance) {
    return new FirebasePerformanceTracker(firebasePerformance);
  }
}
