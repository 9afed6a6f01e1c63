/*
 * Builds OAuthLogoutCall objects. The factory holds eight javax.inject providers, and get()
 * resolves every one of them before constructing the call. One of these dependencies is an
 * OAuthFetchAnonTokenCall, so each get() also obtains whatever object fetchAnonTokenCallProvider
 * returns at that moment. No provider is passed through unresolved.
 */
package com.wellaro.auth.manager.oauth.call;

import com.wellaro.auth.api.OAuthApi;
import com.wellaro.auth.repository.GrauthTokenStore;
import com.wellaro.auth.repository.OAuthTokenStore;
import com.wellaro.auth.token.provider.OAuthTokenProvider;
import com.wellaro.auth.user.UserInfoDataStore;
import com.wellaro.infra.unified.ClientDataProvider;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import javax.inject.Provider;

/**
 * The fields are raw Provider, so the types are enforced only by the casts in get().
 */
public final class OAuthLogoutCall_Factory implements Provider {
  private final Provider sumoLogicTrackerProvider;

  private final Provider oAuthApiProvider;

  private final Provider tokenProvider;

  private final Provider oAuthTokenStoreProvider;

  private final Provider grauthTokenStoreProvider;

  private final Provider userInfoDataStoreProvider;

  private final Provider clientDataProvider;

  private final Provider fetchAnonTokenCallProvider;

  /**
   * Stores the providers as given, with no null checks and no calls, so building the factory has
   * no side effects.
   */
  public OAuthLogoutCall_Factory(
      Provider sumoLogicTrackerProvider,
      Provider oAuthApiProvider,
      Provider tokenProvider,
      Provider oAuthTokenStoreProvider,
      Provider grauthTokenStoreProvider,
      Provider userInfoDataStoreProvider,
      Provider clientDataProvider,
      Provider fetchAnonTokenCallProvider) {
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.oAuthApiProvider = oAuthApiProvider;
    this.tokenProvider = tokenProvider;
    this.oAuthTokenStoreProvider = oAuthTokenStoreProvider;
    this.grauthTokenStoreProvider = grauthTokenStoreProvider;
    this.userInfoDataStoreProvider = userInfoDataStoreProvider;
    this.clientDataProvider = clientDataProvider;
    this.fetchAnonTokenCallProvider = fetchAnonTokenCallProvider;
  }

  /**
   * Gives the same result as the constructor. The eight arguments are positional and untyped, so
   * their order must match the constructor.
   */
  public static OAuthLogoutCall_Factory create(
      Provider sumoLogicTracker,
      Provider oAuthApi,
      Provider token,
      Provider oAuthTokenStore,
      Provider grauthTokenStore,
      Provider userInfoDataStore,
      Provider clientData,
      Provider fetchAnonTokenCall) {
    return new OAuthLogoutCall_Factory(sumoLogicTracker, oAuthApi, token, oAuthTokenStore, grauthTokenStore, userInfoDataStore, clientData, fetchAnonTokenCall);
  }

  /**
   * Typed counterpart used by get(). Its parameter order mirrors the OAuthLogoutCall constructor
   * it forwards to.
   */
  public static OAuthLogoutCall newInstance(SumoLogicTracker sumoLogicTracker, OAuthApi oAuthApi,
      OAuthTokenProvider token, OAuthTokenStore oAuthTokenStore, GrauthTokenStore grauthTokenStore,
      UserInfoDataStore userInfoDataStore, ClientDataProvider clientData,
      OAuthFetchAnonTokenCall fetchAnonTokenCall) {
    return new OAuthLogoutCall(sumoLogicTracker, oAuthApi, token, oAuthTokenStore, grauthTokenStore, userInfoDataStore, clientData, fetchAnonTokenCall);
  }

  @Override
  public OAuthLogoutCall get() {
    // Resolves all eight providers in field order. A failure or wrong type from any of them aborts
    // get() before OAuthLogoutCall is constructed.
    return newInstance((SumoLogicTracker) sumoLogicTrackerProvider.get(), (OAuthApi) oAuthApiProvider.get(), (OAuthTokenProvider) tokenProvider.get(), (OAuthTokenStore) oAuthTokenStoreProvider.get(), (GrauthTokenStore) grauthTokenStoreProvider.get(), (UserInfoDataStore) userInfoDataStoreProvider.get(), (ClientDataProvider) clientDataProvider.get(), (OAuthFetchAnonTokenCall) fetchAnonTokenCallProvider.get());
  }
}
