package com.wellaro.tracking.di;

import ki.c_2;

import performance.logging.b_2;

import sr.a_2;

/**
 * Factory for the module's provideFirebasePerformance result; each get() calls the module again,
 * and nothing is cached here.
 */
public final class FirebasePerformanceModule_ProvideFirebasePerformanceFactory implements a_2<c_2> {
  private final FirebasePerformanceModule module;

  public FirebasePerformanceModule_ProvideFirebasePerformanceFactory(
      FirebasePerformanceModule module) {
    this.module = module;
  }

  public static FirebasePerformanceModule_ProvideFirebasePerformanceFactory create(
      FirebasePerformanceModule module) {
    return new FirebasePerformanceModule_ProvideFirebasePerformanceFactory(module);
  }

  public static c_2 provideFirebasePerformance(FirebasePerformanceModule instance) {
    c_2 firebasePerformance = instance.provideFirebasePerformance();
    b_2.l(firebasePerformance);
    return firebasePerformance;
  }

  @Override
  public c_2 get() {
    return provideFirebasePerformance(module);
  }
}
