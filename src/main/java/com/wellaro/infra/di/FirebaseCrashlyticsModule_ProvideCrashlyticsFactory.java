package com.wellaro.infra.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseCrashlyticsModule_ProvideCrashlyticsFactory implements Provider {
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
   * Preconditions.checkNotNullFromProvides and then returned unchanged.
   */
  public static FirebaseCrashlytics provideCrashlytics(FirebaseCrashlyticsModule instance) {
    FirebaseCrashlytics crashlytics = instance.provideCrashlytics();
    Preconditions.checkNotNullFromProvides(crashlytics);
    return crashlytics;
  }
}
