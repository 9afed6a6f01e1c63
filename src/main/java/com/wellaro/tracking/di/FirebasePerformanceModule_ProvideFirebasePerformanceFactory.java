/*
 * Provider that gets FirebasePerformance from FirebasePerformanceModule through the static
 * provideFirebasePerformance, which throws if the module returns null.
 */
package com.wellaro.tracking.di;

import com.google.firebase.perf.FirebasePerformance;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebasePerformanceModule_ProvideFirebasePerformanceFactory implements Provider<FirebasePerformance> {
  private final FirebasePerformanceModule module;

  public FirebasePerformanceModule_ProvideFirebasePerformanceFactory(
      FirebasePerformanceModule module) {
    this.module = module;
  }

  public static FirebasePerformanceModule_ProvideFirebasePerformanceFactory create(
      FirebasePerformanceModule module) {
    return new FirebasePerformanceModule_ProvideFirebasePerformanceFactory(module);
  }

  public static FirebasePerformance provideFirebasePerformance(FirebasePerformanceModule instance) {
    FirebasePerformance firebasePerformance = instance.provideFirebasePerformance();
    Preconditions.checkNotNullFromProvides(firebasePerformance);
    return firebasePerformance;
  }

  @Override
  public FirebasePerformance get() {
    // Nothing is cached here, so each get call reaches the module method again.
    return provideFirebasePerformance(module);
  }
}
