package com.wellaro.auth.manager.grauth.call;

import com.wellaro.auth.api.GrauthApi;
import com.wellaro.auth.repository.GrauthTokenStore;
import com.wellaro.auth.token.DebugTokenOverridePreferences;
import com.wellaro.auth.utils.CookiesExtractor;

/**
 * Each get() yields a new GrauthRefreshAnonTokenCall with freshly resolved dependencies.
 */
public final class GrauthRefreshAnonTokenCall_Factory implements ha.a_2 {
  private final ha.a_2 grauthApiProvider;

  private final ha.a_2 cookiesExtractorProvider;

  private final ha.a_2 grauthTokenStoreProvider;

  private final ha.a_2 debugTokenOverrideProvider;

  private final ha.a_2 toasterProvider;

  /**
   * Five arguments share one declared type, so a swap compiles and fails only at get() with
   * ClassCastException. Their order must match the fields.
   */
  public GrauthRefreshAnonTokenCall_Factory(ha.a_2 grauthApiProvider,
      ha.a_2 cookiesExtractorProvider,
      ha.a_2 grauthTokenStoreProvider,
      ha.a_2 debugTokenOverrideProvider, ha.a_2 toasterProvider) {
    this.grauthApiProvider = grauthApiProvider;
    this.cookiesExtractorProvider = cookiesExtractorProvider;
    this.grauthTokenStoreProvider = grauthTokenStoreProvider;
    this.debugTokenOverrideProvider = debugTokenOverrideProvider;
    this.toasterProvider = toasterProvider;
  }

  public static GrauthRefreshAnonTokenCall_Factory create(ha.a_2 grauthApiProvider,
      ha.a_2 cookiesExtractorProvider,
      ha.a_2 grauthTokenStoreProvider,
      ha.a_2 debugTokenOverrideProvider, ha.a_2 toasterProvider) {
    return new GrauthRefreshAnonTokenCall_Factory(grauthApiProvider, cookiesExtractorProvider, grauthTokenStoreProvider, debugTokenOverrideProvider, toasterProvider);
  }

  /**
   * toasterProvider is taken unresolved, so reading it is left to the call.
   */
  public static GrauthRefreshAnonTokenCall newInstance(GrauthApi grauthApi,
      CookiesExtractor cookiesExtractor, GrauthTokenStore grauthTokenStore,
      DebugTokenOverridePreferences debugTokenOverride, ha.a_2 toasterProvider) {
    return new GrauthRefreshAnonTokenCall(grauthApi, cookiesExtractor, grauthTokenStore, debugTokenOverride, toasterProvider);
  }

  @Override
  public GrauthRefreshAnonTokenCall get() {
    // Four dependencies are resolved on every get(). toasterProvider is passed through without
    // calling get().
    return newInstance((GrauthApi) grauthApiProvider.get(), (CookiesExtractor) cookiesExtractorProvider.get(), (GrauthTokenStore) grauthTokenStoreProvider.get(), (DebugTokenOverridePreferences) debugTokenOverrideProvider.get(), toasterProvider);
  }
}
