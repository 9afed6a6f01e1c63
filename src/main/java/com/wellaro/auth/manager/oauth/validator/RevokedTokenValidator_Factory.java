/*
 * Produces a new RevokedTokenValidator on each get() call. The tracker, Crashlytics, relogin use
 * case and user preferences store are resolved when get() runs. The Grauth and OAuth token store
 * providers are handed to the validator as providers, so those stores are obtained only if the
 * validator itself calls get() on them.
 */
package com.wellaro.auth.manager.oauth.validator;

import com.wellaro.auth.authenticator.ReloginUseCase;
import com.wellaro.auth.user.UserPrefsDataStore;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

public final class RevokedTokenValidator_Factory implements Provider {
  private final Provider sumoLogicTrackerProvider;

  private final Provider crashlyticsProvider;

  /**
   * Kept as a provider end to end: get() forwards it to newInstance untouched, and nothing in this
   * class calls get() on it, which holds for oAuthTokenStoreProvider below as well.
   */
  private final Provider grauthTokenStoreProvider;

  private final Provider oAuthTokenStoreProvider;

  private final Provider reloginUseCaseProvider;

  private final Provider userPrefsDataStoreProvider;

  public RevokedTokenValidator_Factory(Provider sumoLogicTrackerProvider,
      Provider crashlyticsProvider, Provider grauthTokenStoreProvider,
      Provider oAuthTokenStoreProvider, Provider reloginUseCaseProvider,
      Provider userPrefsDataStoreProvider) {
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.grauthTokenStoreProvider = grauthTokenStoreProvider;
    this.oAuthTokenStoreProvider = oAuthTokenStoreProvider;
    this.reloginUseCaseProvider = reloginUseCaseProvider;
    this.userPrefsDataStoreProvider = userPrefsDataStoreProvider;
  }

  public static RevokedTokenValidator_Factory create(
      Provider sumoLogicTrackerProvider, Provider crashlyticsProvider,
      Provider grauthTokenStoreProvider, Provider oAuthTokenStoreProvider,
      Provider reloginUseCaseProvider, Provider userPrefsDataStoreProvider) {
    return new RevokedTokenValidator_Factory(sumoLogicTrackerProvider, crashlyticsProvider, grauthTokenStoreProvider, oAuthTokenStoreProvider, reloginUseCaseProvider, userPrefsDataStoreProvider);
  }

  /**
   * Mixed signature: four dependencies are passed as resolved objects and the two token stores as
   * raw providers, so a caller of this method must still supply providers for those stores.
   */
  public static RevokedTokenValidator newInstance(SumoLogicTracker sumoLogicTracker,
      Crashlytics crashlytics, Provider grauthTokenStoreProvider,
      Provider oAuthTokenStoreProvider, ReloginUseCase reloginUseCase,
      UserPrefsDataStore userPrefsDataStore) {
    return new RevokedTokenValidator(sumoLogicTracker, crashlytics, grauthTokenStoreProvider, oAuthTokenStoreProvider, reloginUseCase, userPrefsDataStore);
  }

  @Override
  public RevokedTokenValidator get() {
    return newInstance((SumoLogicTracker) sumoLogicTrackerProvider.get(), (Crashlytics) crashlyticsProvider.get(), grauthTokenStoreProvider, oAuthTokenStoreProvider, (ReloginUseCase) reloginUseCaseProvider.get(), (UserPrefsDataStore) userPrefsDataStoreProvider.get());
  }
}
