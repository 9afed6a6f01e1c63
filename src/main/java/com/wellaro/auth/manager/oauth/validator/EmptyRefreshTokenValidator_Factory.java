/*
 * Supplies EmptyRefreshTokenValidator objects, building a new one on every get() call. Its inputs
 * are a relogin use case, a SumoLogic tracker, a Crashlytics instance and a StandWithUkraine
 * object, each fetched from its own provider during that call. Every dependency is resolved before
 * construction, so the validator receives concrete objects rather than providers.
 */
package com.wellaro.auth.manager.oauth.validator;

import com.wellaro.auth.authenticator.ReloginUseCase;
import com.wellaro.auth.standwithukraine.StandWithUkraine;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

public final class EmptyRefreshTokenValidator_Factory implements Provider {
  private final Provider reloginUseCaseProvider;

  private final Provider sumoLogicTrackerProvider;

  private final Provider crashlyticsProvider;

  private final Provider standWithUkraineProvider;

  public EmptyRefreshTokenValidator_Factory(Provider reloginUseCaseProvider,
      Provider sumoLogicTrackerProvider, Provider crashlyticsProvider,
      Provider standWithUkraineProvider) {
    this.reloginUseCaseProvider = reloginUseCaseProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.standWithUkraineProvider = standWithUkraineProvider;
  }

  public static EmptyRefreshTokenValidator_Factory create(
      Provider reloginUseCaseProvider, Provider sumoLogicTrackerProvider,
      Provider crashlyticsProvider, Provider standWithUkraineProvider) {
    return new EmptyRefreshTokenValidator_Factory(reloginUseCaseProvider, sumoLogicTrackerProvider, crashlyticsProvider, standWithUkraineProvider);
  }

  public static EmptyRefreshTokenValidator newInstance(ReloginUseCase reloginUseCase,
      SumoLogicTracker sumoLogicTracker, Crashlytics crashlytics,
      StandWithUkraine standWithUkraine) {
    return new EmptyRefreshTokenValidator(reloginUseCase, sumoLogicTracker, crashlytics, standWithUkraine);
  }

  @Override
  public EmptyRefreshTokenValidator get() {
    // All four providers are asked in argument order on each call. Whether repeated calls yield
    // the same dependency objects depends on those providers, while the validator itself is always
    // new. Each raw result is cast, so a wrong type fails here.
    return newInstance((ReloginUseCase) reloginUseCaseProvider.get(), (SumoLogicTracker) sumoLogicTrackerProvider.get(), (Crashlytics) crashlyticsProvider.get(), (StandWithUkraine) standWithUkraineProvider.get());
  }
}
