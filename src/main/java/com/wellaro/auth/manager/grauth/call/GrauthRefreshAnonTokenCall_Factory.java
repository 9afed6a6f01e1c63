/*
 * Builds GrauthRefreshAnonTokenCall objects from five providers: API client, cookie extractor,
 * token store, debug token override preferences and a toaster. The first four are looked up and
 * cast each time get runs. The toaster provider itself is passed on, which leaves its lookup to
 * the call object and defers it past construction. No instance is cached here, so every get
 * returns a new call.
 */
package com.wellaro.auth.manager.grauth.call;

import com.wellaro.auth.api.GrauthApi;
import com.wellaro.auth.repository.GrauthTokenStore;
import com.wellaro.auth.token.DebugTokenOverridePreferences;
import com.wellaro.auth.utils.CookiesExtractor;

public final class GrauthRefreshAnonTokenCall_Factory implements javax.inject.Provider {
  private final javax.inject.Provider grauthApiProvider;

  private final javax.inject.Provider cookiesExtractorProvider;

  private final javax.inject.Provider grauthTokenStoreProvider;

  private final javax.inject.Provider debugTokenOverrideProvider;

  /**
   * Stored and forwarded as a Provider, not resolved by this factory.
   */
  private final javax.inject.Provider toasterProvider;

  public GrauthRefreshAnonTokenCall_Factory(javax.inject.Provider grauthApiProvider,
      javax.inject.Provider cookiesExtractorProvider,
      javax.inject.Provider grauthTokenStoreProvider,
      javax.inject.Provider debugTokenOverrideProvider, javax.inject.Provider toasterProvider) {
    this.grauthApiProvider = grauthApiProvider;
    this.cookiesExtractorProvider = cookiesExtractorProvider;
    this.grauthTokenStoreProvider = grauthTokenStoreProvider;
    this.debugTokenOverrideProvider = debugTokenOverrideProvider;
    this.toasterProvider = toasterProvider;
  }

  public static GrauthRefreshAnonTokenCall_Factory create(javax.inject.Provider grauthApiProvider,
      javax.inject.Provider cookiesExtractorProvider,
      javax.inject.Provider grauthTokenStoreProvider,
      javax.inject.Provider debugTokenOverrideProvider, javax.inject.Provider toasterProvider) {
    return new GrauthRefreshAnonTokenCall_Factory(grauthApiProvider, cookiesExtractorProvider, grauthTokenStoreProvider, debugTokenOverrideProvider, toasterProvider);
  }

  public static GrauthRefreshAnonTokenCall newInstance(GrauthApi grauthApi,
      CookiesExtractor cookiesExtractor, GrauthTokenStore grauthTokenStore,
      DebugTokenOverridePreferences debugTokenOverride, javax.inject.Provider toasterProvider) {
    return new GrauthRefreshAnonTokenCall(grauthApi, cookiesExtractor, grauthTokenStore, debugTokenOverride, toasterProvider);
  }

  @Override
  public GrauthRefreshAnonTokenCall get() {
    // Each get resolves the four eager providers in declaration order before constructing. An
    // exception from any of them stops construction and propagates to the caller of get.
    return newInstance((GrauthApi) grauthApiProvider.get(), (CookiesExtractor) cookiesExtractorProvider.get(), (GrauthTokenStore) grauthTokenStoreProvider.get(), (DebugTokenOverridePreferences) debugTokenOverrideProvider.get(), toasterProvider);
  }
}
