package com.wellaro.infra.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import performance.logging.b_2;

import sr.a_2;

public final class FirebaseCrashlyticsModule_ProvideCrashlyticsFactory implements a_2 {
  private final FirebaseCrashlyticsModule module;

  public FirebaseCrashlyticsModule_ProvideCrashlyticsFactory(FirebaseCrashlyticsModule module) {
    this.module = module;
  }

  @Override
  public FirebaseCrashlytics get() {
    return provideCrashlytics(module);
  }

  public static FirebaseCrashlyticsModule_ProvideCrashlyticsFactory create(
      FirebaseCrashlyticsModule module) {
    return new FirebaseCrashlyticsModule_ProvideCrashlyticsFactory(module);
  }

  /**
   * Static entry point taking the module directly. The instance built by the module is passed to
   * b_2.l and then returned unchanged.
   */
  public static FirebaseCrashlytics provideCrashlytics(FirebaseCrashlyticsModule instance) {
    FirebaseCrashlytics crashlytics = instance.provideCrashlytics();
    b_2.l(crashlytics);
    return crashlytics;
  }
}
