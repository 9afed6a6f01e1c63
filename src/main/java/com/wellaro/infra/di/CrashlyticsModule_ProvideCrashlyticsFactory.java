/*
 * Turns CrashlyticsModule.provideCrashlytics into a Provider: get() resolves user info and the id
 * container on each call, hands them to the module together with the FirebaseCrashlytics provider,
 * and null-checks the module's result before returning it. Nothing is cached here, so whether
 * calls share a Crashlytics object depends on the module.
 */
package com.wellaro.infra.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.wellaro.infra.UserInfoProvider;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.utils.IdContainer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrashlyticsModule_ProvideCrashlyticsFactory implements Provider {
  private final CrashlyticsModule module;

  private final Provider<UserInfoProvider> userInfoProvider;

  /**
   * Only this dependency reaches the module as a Provider rather than a value, so the module may
   * defer or skip building FirebaseCrashlytics.
   */
  private final Provider<FirebaseCrashlytics> crashlyticsProvider;

  private final Provider<IdContainer> idContainerProvider;

  public CrashlyticsModule_ProvideCrashlyticsFactory(CrashlyticsModule module,
      Provider<UserInfoProvider> userInfoProvider,
      Provider<FirebaseCrashlytics> crashlyticsProvider,
      Provider<IdContainer> idContainerProvider) {
    this.module = module;
    this.userInfoProvider = userInfoProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.idContainerProvider = idContainerProvider;
  }

  @Override
  public Crashlytics get() {
    // userInfoProvider and idContainerProvider are resolved on every call; crashlyticsProvider is
    // passed through unresolved.
    return provideCrashlytics(module, userInfoProvider.get(), crashlyticsProvider, idContainerProvider.get());
  }

  public static CrashlyticsModule_ProvideCrashlyticsFactory create(CrashlyticsModule module,
      Provider<UserInfoProvider> userInfoProvider,
      Provider<FirebaseCrashlytics> crashlyticsProvider,
      Provider<IdContainer> idContainerProvider) {
    return new CrashlyticsModule_ProvideCrashlyticsFactory(module, userInfoProvider, crashlyticsProvider, idContainerProvider);
  }

  public static Crashlytics provideCrashlytics(CrashlyticsModule instance,
      UserInfoProvider userInfoProvider, Provider<FirebaseCrashlytics> crashlyticsProvider,
      IdContainer idContainer) {
    Crashlytics crashlytics = instance.provideCrashlytics(userInfoProvider, crashlyticsProvider, idContainer);
    // Throws a NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(crashlytics);
    return crashlytics;
  }
}
