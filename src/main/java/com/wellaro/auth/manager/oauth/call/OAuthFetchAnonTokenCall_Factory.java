package com.wellaro.auth.manager.oauth.call;

import com.wellaro.auth.api.OAuthApi;
import com.wellaro.auth.repository.OAuthTokenStore;
import com.wellaro.auth.token.DebugTokenOverridePreferences;
import com.wellaro.infra.unified.ClientDataProvider;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import provider.LogoutCallProvider;

/**
 * Builds OAuthFetchAnonTokenCall. The toaster and standWithUkraine providers are handed over
 * unresolved, so the call itself decides when, or whether, to ask them.
 */
public final class OAuthFetchAnonTokenCall_Factory implements LogoutCallProvider {
    private final LogoutCallProvider sumoLogicTrackerProvider;

    private final LogoutCallProvider clientDataProvider;

    private final LogoutCallProvider toasterProvider;

    private final LogoutCallProvider debugTokenOverrideProvider;

    private final LogoutCallProvider oAuthApiProvider;

    private final LogoutCallProvider fetchUserInfoCallProvider;

    private final LogoutCallProvider oAuthTokenStoreProvider;

    private final LogoutCallProvider standWithUkraineProvider;

    /**
     * Stores all eight providers without resolving or null-checking them.
     */
    public OAuthFetchAnonTokenCall_Factory(LogoutCallProvider sumoLogicTrackerProvider, LogoutCallProvider clientDataProvider, LogoutCallProvider toasterProvider, LogoutCallProvider debugTokenOverrideProvider, LogoutCallProvider oAuthApiProvider, LogoutCallProvider fetchUserInfoCallProvider, LogoutCallProvider oAuthTokenStoreProvider, LogoutCallProvider standWithUkraineProvider) {
        this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
        this.clientDataProvider = clientDataProvider;
        this.toasterProvider = toasterProvider;
        this.debugTokenOverrideProvider = debugTokenOverrideProvider;
        this.oAuthApiProvider = oAuthApiProvider;
        this.fetchUserInfoCallProvider = fetchUserInfoCallProvider;
        this.oAuthTokenStoreProvider = oAuthTokenStoreProvider;
        this.standWithUkraineProvider = standWithUkraineProvider;
    }

  public static OAuthFetchAnonTokenCall_Factory create(
      LogoutCallProvider sumoLogicTracker,
      LogoutCallProvider clientData,
      LogoutCallProvider toaster,
      LogoutCallProvider debugTokenOverride,
      LogoutCallProvider oAuthApi,
      LogoutCallProvider fetchUserInfoCall,
      LogoutCallProvider oAuthTokenStore,
      LogoutCallProvider standWithUkraine) {
    return new OAuthFetchAnonTokenCall_Factory(sumoLogicTracker, clientData, toaster, debugTokenOverride, oAuthApi, fetchUserInfoCall, oAuthTokenStore, standWithUkraine);
  }

  /**
   * toaster and standWithUkraine stay typed as providers. They share a type and get no cast, so
   * swapping them compiles and runs without any error.
   */
  public static OAuthFetchAnonTokenCall newInstance(SumoLogicTracker sumoLogicTracker,
      ClientDataProvider clientData, LogoutCallProvider toaster,
      DebugTokenOverridePreferences debugTokenOverride, OAuthApi oAuthApi,
      OAuthUserInfoCall fetchUserInfoCall, OAuthTokenStore oAuthTokenStore,
      LogoutCallProvider standWithUkraine) {
    return new OAuthFetchAnonTokenCall(sumoLogicTracker, clientData, toaster, debugTokenOverride, oAuthApi, fetchUserInfoCall, oAuthTokenStore, standWithUkraine);
  }

  /**
   * Six providers are resolved left to right on each call. toasterProvider and
   * standWithUkraineProvider are passed through as the same objects every time.
   */
  @Override
  public OAuthFetchAnonTokenCall get() {
    return newInstance((SumoLogicTracker) sumoLogicTrackerProvider.get(), (ClientDataProvider) clientDataProvider.get(), toasterProvider, (DebugTokenOverridePreferences) debugTokenOverrideProvider.get(), (OAuthApi) oAuthApiProvider.get(), (OAuthUserInfoCall) fetchUserInfoCallProvider.get(), (OAuthTokenStore) oAuthTokenStoreProvider.get(), standWithUkraineProvider);
  }
}
