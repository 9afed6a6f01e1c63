package com.wellaro.tracking.di;

import ki.c_2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the module's provideFirebasePerformance result; each get() calls the module again,
 * and nothing is cached here.
 */
public final class FirebasePerformanceModule_ProvideFirebasePerformanceFactory implements Provider<c_2> {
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
    Preconditions.checkNotNullFromProvides(firebasePerformance);
    return firebasePerformance;
  }

  @Override
  public c_2 get() {
    return provideFirebasePerformance(module);
  }
}
