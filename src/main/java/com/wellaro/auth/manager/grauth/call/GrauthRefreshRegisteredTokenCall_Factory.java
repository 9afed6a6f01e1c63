/*
 * Creates GrauthRefreshRegisteredTokenCall objects from seven injected providers covering the API
 * client, cookie extractor, token store, container id source, debug token override, a toaster and
 * the auth metric tracker. get resolves and casts six of them on each call and passes the toaster
 * provider through unresolved, so that dependency is only looked up later by the call object. The
 * constructor, create and newInstance share one positional order. Because the Provider type is
 * raw, the compiler does not check that each slot holds the right kind of provider.
 */
package com.wellaro.auth.manager.grauth.call;

import com.wellaro.auth.api.GrauthApi;
import com.wellaro.auth.repository.GrauthTokenStore;
import com.wellaro.auth.token.DebugTokenOverridePreferences;
import com.wellaro.auth.tracking.AuthMetricTracker;
import com.wellaro.auth.utils.CookiesExtractor;
import com.wellaro.infra.ContainerIdProvider;

public final class GrauthRefreshRegisteredTokenCall_Factory implements javax.inject.Provider {
  private final javax.inject.Provider grauthApiProvider;

  private final javax.inject.Provider cookiesExtractorProvider;

  private final javax.inject.Provider grauthTokenStoreProvider;

  /**
   * This field holds a Provider of a ContainerIdProvider; get unwraps it once, so the call object
   * receives the ContainerIdProvider itself.
   */
  private final javax.inject.Provider containerIdProvider;

  private final javax.inject.Provider debugTokenOverrideProvider;

  /**
   * Unlike the other fields, this one reaches the call object still wrapped, sixth in the argument
   * list.
   */
  private final javax.inject.Provider toasterProvider;

  private final javax.inject.Provider authMetricTrackerProvider;

  public GrauthRefreshRegisteredTokenCall_Factory(javax.inject.Provider grauthApiProvider,
      javax.inject.Provider cookiesExtractorProvider,
      javax.inject.Provider grauthTokenStoreProvider, javax.inject.Provider containerIdProvider,
      javax.inject.Provider debugTokenOverrideProvider, javax.inject.Provider toasterProvider,
      javax.inject.Provider authMetricTrackerProvider) {
    this.grauthApiProvider = grauthApiProvider;
    this.cookiesExtractorProvider = cookiesExtractorProvider;
    this.grauthTokenStoreProvider = grauthTokenStoreProvider;
    this.containerIdProvider = containerIdProvider;
    this.debugTokenOverrideProvider = debugTokenOverrideProvider;
    this.toasterProvider = toasterProvider;
    this.authMetricTrackerProvider = authMetricTrackerProvider;
  }

  public static GrauthRefreshRegisteredTokenCall_Factory create(
      javax.inject.Provider grauthApiProvider, javax.inject.Provider cookiesExtractorProvider,
      javax.inject.Provider grauthTokenStoreProvider, javax.inject.Provider containerIdProvider,
      javax.inject.Provider debugTokenOverrideProvider, javax.inject.Provider toasterProvider,
      javax.inject.Provider authMetricTrackerProvider) {
    return new GrauthRefreshRegisteredTokenCall_Factory(grauthApiProvider, cookiesExtractorProvider, grauthTokenStoreProvider, containerIdProvider, debugTokenOverrideProvider, toasterProvider, authMetricTrackerProvider);
  }

  public static GrauthRefreshRegisteredTokenCall newInstance(GrauthApi grauthApi,
      CookiesExtractor cookiesExtractor, GrauthTokenStore grauthTokenStore,
      ContainerIdProvider containerIdProvider, DebugTokenOverridePreferences debugTokenOverride,
      javax.inject.Provider toasterProvider, AuthMetricTracker authMetricTracker) {
    return new GrauthRefreshRegisteredTokenCall(grauthApi, cookiesExtractor, grauthTokenStore, containerIdProvider, debugTokenOverride, toasterProvider, authMetricTracker);
  }

  @Override
  public GrauthRefreshRegisteredTokenCall get() {
    // Arguments are evaluated left to right, so the providers are queried in this order. If, say,
    // the fourth lookup throws, the first three have already been resolved and no call object is
    // built.
    return newInstance((GrauthApi) grauthApiProvider.get(), (CookiesExtractor) cookiesExtractorProvider.get(), (GrauthTokenStore) grauthTokenStoreProvider.get(), (ContainerIdProvider) containerIdProvider.get(), (DebugTokenOverridePreferences) debugTokenOverrideProvider.get(), toasterProvider, (AuthMetricTracker) authMetricTrackerProvider.get());
  }
}
