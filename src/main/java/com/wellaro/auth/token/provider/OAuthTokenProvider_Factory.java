/*
 * Builds a new OAuthTokenProvider on each get() call from eleven inputs. Ten are resolved from
 * their providers when get() runs: dispatchers, the OAuth and Grauth token stores, user info, user
 * preferences, token expiration, the OAuth anonymous-fetch, refresh and migration calls, and the
 * relogin use case. Only the StandWithUkraine provider is forwarded unresolved.
 * GrauthTokenProvider_Factory differs here, since it also defers the relogin use case.
 */
package com.wellaro.auth.token.provider;

import com.wellaro.auth.authenticator.ReloginUseCase;
import com.wellaro.auth.manager.UserInfoProvider;
import com.wellaro.auth.manager.oauth.call.OAuthFetchAnonTokenCall;
import com.wellaro.auth.manager.oauth.call.OAuthMigrationCall;
import com.wellaro.auth.manager.oauth.call.OAuthRefreshTokenCall;
import com.wellaro.auth.repository.GrauthTokenStore;
import com.wellaro.auth.repository.OAuthTokenStore;
import com.wellaro.auth.token.TokenExpiration;
import com.wellaro.auth.user.UserPrefsDataStore;
import com.wellaro.infra.coroutines.DispatcherProvider;

import javax.inject.Provider;

public final class OAuthTokenProvider_Factory implements Provider {
  private final Provider dispatchersProvider;

  private final Provider oAuthTokenStoreProvider;

  /**
   * The OAuth token provider takes the Grauth token store in addition to its own OAuth store, and
   * both are resolved in get().
   */
  private final Provider grauthTokenStoreProvider;

  private final Provider userInfoProvider;

  private final Provider userPrefsDataStoreProvider;

  private final Provider tokenExpirationProvider;

  private final Provider fetchAnonTokenCallProvider;

  private final Provider refreshTokenCallProvider;

  private final Provider migrationCallProvider;

  /**
   * Resolved in get(), so building an OAuthTokenProvider also requires a ReloginUseCase to be
   * obtainable at that moment. newInstance takes the resolved object, not its provider.
   */
  private final Provider reloginUseCaseProvider;

  /**
   * Forwarded unresolved; this class never calls get() on it.
   */
  private final Provider standWithUkraineProvider;

  public OAuthTokenProvider_Factory(Provider dispatchersProvider,
      Provider oAuthTokenStoreProvider, Provider grauthTokenStoreProvider,
      Provider userInfoProvider, Provider userPrefsDataStoreProvider,
      Provider tokenExpirationProvider, Provider fetchAnonTokenCallProvider,
      Provider refreshTokenCallProvider, Provider migrationCallProvider,
      Provider reloginUseCaseProvider, Provider standWithUkraineProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.oAuthTokenStoreProvider = oAuthTokenStoreProvider;
    this.grauthTokenStoreProvider = grauthTokenStoreProvider;
    this.userInfoProvider = userInfoProvider;
    this.userPrefsDataStoreProvider = userPrefsDataStoreProvider;
    this.tokenExpirationProvider = tokenExpirationProvider;
    this.fetchAnonTokenCallProvider = fetchAnonTokenCallProvider;
    this.refreshTokenCallProvider = refreshTokenCallProvider;
    this.migrationCallProvider = migrationCallProvider;
    this.reloginUseCaseProvider = reloginUseCaseProvider;
    this.standWithUkraineProvider = standWithUkraineProvider;
  }

  public static OAuthTokenProvider_Factory create(Provider dispatchersProvider,
      Provider oAuthTokenStoreProvider, Provider grauthTokenStoreProvider,
      Provider userInfoProvider, Provider userPrefsDataStoreProvider,
      Provider tokenExpirationProvider, Provider fetchAnonTokenCallProvider,
      Provider refreshTokenCallProvider, Provider migrationCallProvider,
      Provider reloginUseCaseProvider, Provider standWithUkraineProvider) {
    return new OAuthTokenProvider_Factory(dispatchersProvider, oAuthTokenStoreProvider, grauthTokenStoreProvider, userInfoProvider, userPrefsDataStoreProvider, tokenExpirationProvider, fetchAnonTokenCallProvider, refreshTokenCallProvider, migrationCallProvider, reloginUseCaseProvider, standWithUkraineProvider);
  }

  /**
   * For callers holding resolved objects: all but the last argument are concrete, and the last
   * stays a Provider passed straight to the constructor.
   */
  public static OAuthTokenProvider newInstance(DispatcherProvider dispatchers,
      OAuthTokenStore oAuthTokenStore, GrauthTokenStore grauthTokenStore,
      UserInfoProvider userInfoProvider, UserPrefsDataStore userPrefsDataStore,
      TokenExpiration tokenExpiration, OAuthFetchAnonTokenCall fetchAnonTokenCall,
      OAuthRefreshTokenCall refreshTokenCall, OAuthMigrationCall migrationCall,
      ReloginUseCase reloginUseCase, Provider standWithUkraineProvider) {
    return new OAuthTokenProvider(dispatchers, oAuthTokenStore, grauthTokenStore, userInfoProvider, userPrefsDataStore, tokenExpiration, fetchAnonTokenCall, refreshTokenCall, migrationCall, reloginUseCase, standWithUkraineProvider);
  }

  @Override
  public OAuthTokenProvider get() {
    // The eleven arguments are evaluated left to right, so the first ten providers are queried in
    // field order. A failure or wrong-typed result from any of them, seen as an exception from
    // that call or its cast, aborts the build before later providers run.
    return newInstance((DispatcherProvider) dispatchersProvider.get(), (OAuthTokenStore) oAuthTokenStoreProvider.get(), (GrauthTokenStore) grauthTokenStoreProvider.get(), (UserInfoProvider) userInfoProvider.get(), (UserPrefsDataStore) userPrefsDataStoreProvider.get(), (TokenExpiration) tokenExpirationProvider.get(), (OAuthFetchAnonTokenCall) fetchAnonTokenCallProvider.get(), (OAuthRefreshTokenCall) refreshTokenCallProvider.get(), (OAuthMigrationCall) migrationCallProvider.get(), (ReloginUseCase) reloginUseCaseProvider.get(), standWithUkraineProvider);
  }
}
