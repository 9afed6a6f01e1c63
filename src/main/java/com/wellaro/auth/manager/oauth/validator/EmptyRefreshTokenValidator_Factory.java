package com.wellaro.auth.manager.oauth.validator;

import com.wellaro.auth.authenticator.ReloginUseCase;
import com.wellaro.auth.standwithukraine.StandWithUkraine;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import provider.LogoutCallProvider;

/**
 * Every dependency here is resolved before construction, so the validator receives plain instances
 * rather than providers.
 */
public final class EmptyRefreshTokenValidator_Factory implements LogoutCallProvider {
  private final LogoutCallProvider reloginUseCaseProvider;

  private final LogoutCallProvider sumoLogicTrackerProvider;

  private final LogoutCallProvider crashlyticsProvider;

  private final LogoutCallProvider standWithUkraineProvider;

  /**
   * Parameter order matters. With four same-typed providers, a swap compiles silently and fails
   * only as a ClassCastException in get().
   */
  public EmptyRefreshTokenValidator_Factory(LogoutCallProvider reloginUseCaseProvider,
      LogoutCallProvider sumoLogicTrackerProvider, LogoutCallProvider crashlyticsProvider,
      LogoutCallProvider standWithUkraineProvider) {
    this.reloginUseCaseProvider = reloginUseCaseProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.standWithUkraineProvider = standWithUkraineProvider;
  }

  public static EmptyRefreshTokenValidator_Factory create(
      LogoutCallProvider reloginUseCaseProvider, LogoutCallProvider sumoLogicTrackerProvider,
      LogoutCallProvider crashlyticsProvider, LogoutCallProvider standWithUkraineProvider) {
    return new EmptyRefreshTokenValidator_Factory(reloginUseCaseProvider, sumoLogicTrackerProvider, crashlyticsProvider, standWithUkraineProvider);
  }

  public static EmptyRefreshTokenValidator newInstance(ReloginUseCase reloginUseCase,
      SumoLogicTracker sumoLogicTracker, Crashlytics crashlytics,
      StandWithUkraine standWithUkraine) {
    return new EmptyRefreshTokenValidator(reloginUseCase, sumoLogicTracker, crashlytics, standWithUkraine);
  }

  @Override
  public EmptyRefreshTokenValidator get() {
    // A new validator per call. A dependency is shared across validators only if its provider
    // returns a shared instance.
    return newInstance((ReloginUseCase) reloginUseCaseProvider.get(), (SumoLogicTracker) sumoLogicTrackerProvider.get(), (Crashlytics) crashlyticsProvider.get(), (StandWithUkraine) standWithUkraineProvider.get());
  }
}
