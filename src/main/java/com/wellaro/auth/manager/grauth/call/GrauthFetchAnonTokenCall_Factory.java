/*
 * Produces GrauthFetchAnonTokenCall objects from five injected providers. Four of them, for the
 * API client, cookie extractor, token store and user info store, are resolved and cast on every
 * get. The fifth is handed over as a Provider itself, so the call object decides when, or whether,
 * to look that value up. create and the constructor only record the providers, and newInstance
 * lets callers build the call directly from dependencies they already hold.
 */
package com.wellaro.auth.manager.grauth.call;

import com.wellaro.auth.api.GrauthApi;
import com.wellaro.auth.repository.GrauthTokenStore;
import com.wellaro.auth.user.UserInfoDataStore;
import com.wellaro.auth.utils.CookiesExtractor;

public final class GrauthFetchAnonTokenCall_Factory implements javax.inject.Provider {
  private final javax.inject.Provider grauthApiProvider;

  private final javax.inject.Provider cookiesExtractorProvider;

  private final javax.inject.Provider grauthTokenStoreProvider;

  private final javax.inject.Provider userInfoDataStoreProvider;

  /**
   * Kept as a Provider and never resolved in this class; get passes it through unchanged.
   */
  private final javax.inject.Provider standWithUkraineProvider;

  public GrauthFetchAnonTokenCall_Factory(javax.inject.Provider grauthApiProvider,
      javax.inject.Provider cookiesExtractorProvider,
      javax.inject.Provider grauthTokenStoreProvider,
      javax.inject.Provider userInfoDataStoreProvider,
      javax.inject.Provider standWithUkraineProvider) {
    this.grauthApiProvider = grauthApiProvider;
    this.cookiesExtractorProvider = cookiesExtractorProvider;
    this.grauthTokenStoreProvider = grauthTokenStoreProvider;
    this.userInfoDataStoreProvider = userInfoDataStoreProvider;
    this.standWithUkraineProvider = standWithUkraineProvider;
  }

  public static GrauthFetchAnonTokenCall_Factory create(javax.inject.Provider grauthApiProvider,
      javax.inject.Provider cookiesExtractorProvider,
      javax.inject.Provider grauthTokenStoreProvider,
      javax.inject.Provider userInfoDataStoreProvider,
      javax.inject.Provider standWithUkraineProvider) {
    return new GrauthFetchAnonTokenCall_Factory(grauthApiProvider, cookiesExtractorProvider, grauthTokenStoreProvider, userInfoDataStoreProvider, standWithUkraineProvider);
  }

  public static GrauthFetchAnonTokenCall newInstance(GrauthApi grauthApi,
      CookiesExtractor cookiesExtractor, GrauthTokenStore grauthTokenStore,
      UserInfoDataStore userInfoDataStore, javax.inject.Provider standWithUkraineProvider) {
    return new GrauthFetchAnonTokenCall(grauthApi, cookiesExtractor, grauthTokenStore, userInfoDataStore, standWithUkraineProvider);
  }

  @Override
  public GrauthFetchAnonTokenCall get() {
    // Arguments follow newInstance's parameter order. The last one has no cast, so a wrong binding
    // for it surfaces only when the call object resolves it, not here.
    return newInstance((GrauthApi) grauthApiProvider.get(), (CookiesExtractor) cookiesExtractorProvider.get(), (GrauthTokenStore) grauthTokenStoreProvider.get(), (UserInfoDataStore) userInfoDataStoreProvider.get(), standWithUkraineProvider);
  }
}
