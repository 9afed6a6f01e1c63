package com.wellaro.auth.manager.oauth.validator;

import com.wellaro.auth.authenticator.ReloginUseCase;
import com.wellaro.auth.user.UserPrefsDataStore;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import provider.LogoutCallProvider;

/**
 * Mixes eager and deferred wiring. The tracker, crashlytics, relogin use case and prefs store are
 * resolved in get(), while both token-store providers are handed over unresolved.
 */
public final class RevokedTokenValidator_Factory implements LogoutCallProvider {
  private final LogoutCallProvider sumoLogicTrackerProvider;

  private final LogoutCallProvider crashlyticsProvider;

  private final LogoutCallProvider grauthTokenStoreProvider;

  private final LogoutCallProvider oAuthTokenStoreProvider;

  private final LogoutCallProvider reloginUseCaseProvider;

  private final LogoutCallProvider userPrefsDataStoreProvider;

  public RevokedTokenValidator_Factory(LogoutCallProvider sumoLogicTrackerProvider,
      LogoutCallProvider crashlyticsProvider, LogoutCallProvider grauthTokenStoreProvider,
      LogoutCallProvider oAuthTokenStoreProvider, LogoutCallProvider reloginUseCaseProvider,
      LogoutCallProvider userPrefsDataStoreProvider) {
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.grauthTokenStoreProvider = grauthTokenStoreProvider;
    this.oAuthTokenStoreProvider = oAuthTokenStoreProvider;
    this.reloginUseCaseProvider = reloginUseCaseProvider;
    this.userPrefsDataStoreProvider = userPrefsDataStoreProvider;
  }

  public static RevokedTokenValidator_Factory create(
      LogoutCallProvider sumoLogicTrackerProvider, LogoutCallProvider crashlyticsProvider,
      LogoutCallProvider grauthTokenStoreProvider, LogoutCallProvider oAuthTokenStoreProvider,
      LogoutCallProvider reloginUseCaseProvider, LogoutCallProvider userPrefsDataStoreProvider) {
    return new RevokedTokenValidator_Factory(sumoLogicTrackerProvider, crashlyticsProvider, grauthTokenStoreProvider, oAuthTokenStoreProvider, reloginUseCaseProvider, userPrefsDataStoreProvider);
  }

  /**
   * The two token stores arrive as providers and this method never calls get() on them, so
   * resolving them is left to RevokedTokenValidator.
   */
  public static RevokedTokenValidator newInstance(SumoLogicTracker sumoLogicTracker,
      Crashlytics crashlytics, LogoutCallProvider grauthTokenStoreProvider,
      LogoutCallProvider oAuthTokenStoreProvider, ReloginUseCase reloginUseCase,
      UserPrefsDataStore userPrefsDataStore) {
    return new RevokedTokenValidator(sumoLogicTracker, crashlytics, grauthTokenStoreProvider, oAuthTokenStoreProvider, reloginUseCase, userPrefsDataStore);
  }

  @Override
  public RevokedTokenValidator get() {
    // grauthTokenStoreProvider and oAuthTokenStoreProvider are passed as they are. The other four
    // are resolved and cast, and a wrong type throws ClassCastException here.
    return newInstance((SumoLogicTracker) sumoLogicTrackerProvider.get(), (Crashlytics) crashlyticsProvider.get(), grauthTokenStoreProvider, oAuthTokenStoreProvider, (ReloginUseCase) reloginUseCaseProvider.get(), (UserPrefsDataStore) userPrefsDataStoreProvider.get());
  }
}
