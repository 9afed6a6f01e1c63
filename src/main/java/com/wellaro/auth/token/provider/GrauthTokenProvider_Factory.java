/*
 * Supplies GrauthTokenProvider instances, building a new one on every get() call. Seven
 * dependencies are resolved from their providers when get() runs: dispatchers, the Grauth token
 * store, user info, token expiration and three Grauth calls. Those calls fetch an anonymous token
 * and refresh anonymous or registered tokens. The relogin use case and StandWithUkraine are
 * instead forwarded as providers, leaving their resolution to the token provider that receives
 * them.
 */
package com.wellaro.auth.token.provider;

import com.wellaro.auth.manager.UserInfoProvider;
import com.wellaro.auth.manager.grauth.call.GrauthFetchAnonTokenCall;
import com.wellaro.auth.manager.grauth.call.GrauthRefreshAnonTokenCall;
import com.wellaro.auth.manager.grauth.call.GrauthRefreshRegisteredTokenCall;
import com.wellaro.auth.repository.GrauthTokenStore;
import com.wellaro.auth.token.TokenExpiration;
import com.wellaro.infra.coroutines.DispatcherProvider;

import javax.inject.Provider;

public final class GrauthTokenProvider_Factory implements Provider {
  private final Provider dispatchersProvider;

  private final Provider tokenStoreProvider;

  private final Provider userInfoProvider;

  private final Provider tokenExpirationProvider;

  private final Provider fetchAnonTokenCallProvider;

  private final Provider refreshAnonTokenCallProvider;

  private final Provider refreshTokenCallProvider;

  /**
   * Stored and forwarded as a provider. Nothing in this class calls get() on it, so obtaining the
   * relogin use case is left to GrauthTokenProvider.
   */
  private final Provider reloginUseCaseProvider;

  private final Provider standWithUkraineProvider;

  /**
   * Every parameter has the raw Provider type, so the compiler cannot catch arguments passed in
   * the wrong order. For the seven resolved ones, a mix-up shows up as a ClassCastException in
   * get(). For the last two it does not show up in this class at all.
   */
  public GrauthTokenProvider_Factory(Provider dispatchersProvider,
      Provider tokenStoreProvider, Provider userInfoProvider,
      Provider tokenExpirationProvider, Provider fetchAnonTokenCallProvider,
      Provider refreshAnonTokenCallProvider,
      Provider refreshTokenCallProvider, Provider reloginUseCaseProvider,
      Provider standWithUkraineProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.userInfoProvider = userInfoProvider;
    this.tokenExpirationProvider = tokenExpirationProvider;
    this.fetchAnonTokenCallProvider = fetchAnonTokenCallProvider;
    this.refreshAnonTokenCallProvider = refreshAnonTokenCallProvider;
    this.refreshTokenCallProvider = refreshTokenCallProvider;
    this.reloginUseCaseProvider = reloginUseCaseProvider;
    this.standWithUkraineProvider = standWithUkraineProvider;
  }

  public static GrauthTokenProvider_Factory create(Provider dispatchersProvider,
      Provider tokenStoreProvider, Provider userInfoProvider,
      Provider tokenExpirationProvider, Provider fetchAnonTokenCallProvider,
      Provider refreshAnonTokenCallProvider,
      Provider refreshTokenCallProvider, Provider reloginUseCaseProvider,
      Provider standWithUkraineProvider) {
    return new GrauthTokenProvider_Factory(dispatchersProvider, tokenStoreProvider, userInfoProvider, tokenExpirationProvider, fetchAnonTokenCallProvider, refreshAnonTokenCallProvider, refreshTokenCallProvider, reloginUseCaseProvider, standWithUkraineProvider);
  }

  /**
   * The last two parameters stay typed as Provider. This method never calls get() on
   * them, so they are not resolved when the token provider is built.
   */
  public static GrauthTokenProvider newInstance(DispatcherProvider dispatchers,
      GrauthTokenStore tokenStore, UserInfoProvider userInfoProvider,
      TokenExpiration tokenExpiration, GrauthFetchAnonTokenCall fetchAnonTokenCall,
      GrauthRefreshAnonTokenCall refreshAnonTokenCall,
      GrauthRefreshRegisteredTokenCall refreshTokenCall, Provider reloginUseCaseProvider,
      Provider standWithUkraineProvider) {
    return new GrauthTokenProvider(dispatchers, tokenStore, userInfoProvider, tokenExpiration, fetchAnonTokenCall, refreshAnonTokenCall, refreshTokenCall, reloginUseCaseProvider, standWithUkraineProvider);
  }

  @Override
  public GrauthTokenProvider get() {
    // Arguments are evaluated left to right, so the seven providers are queried in that order. An
    // exception from one stops the rest, and no token provider is built. The last two fields pass
    // through without get().
    return newInstance((DispatcherProvider) dispatchersProvider.get(), (GrauthTokenStore) tokenStoreProvider.get(), (UserInfoProvider) userInfoProvider.get(), (TokenExpiration) tokenExpirationProvider.get(), (GrauthFetchAnonTokenCall) fetchAnonTokenCallProvider.get(), (GrauthRefreshAnonTokenCall) refreshAnonTokenCallProvider.get(), (GrauthRefreshRegisteredTokenCall) refreshTokenCallProvider.get(), reloginUseCaseProvider, standWithUkraineProvider);
  }
}
