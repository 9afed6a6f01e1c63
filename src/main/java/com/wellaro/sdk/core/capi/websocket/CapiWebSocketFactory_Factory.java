/*
 * Builds CapiWebSocketFactory objects from seven dependencies: four interceptor types, a
 * DebugInterceptors holder, a SumoLogicTracker and a Crashlytics instance. Every dependency is
 * held as a Provider and is resolved only when get() runs. At that point each provider is asked
 * once and the results go to newInstance, which constructs a new CapiWebSocketFactory per call;
 * CapiWebSocketClient objects are in turn built with such a factory as one of their arguments.
 */
package com.wellaro.sdk.core.capi.websocket;

import com.wellaro.auth.token.interceptor.AuthHeadersInterceptor;
import com.wellaro.auth.token.interceptor.CapiHeadersInterceptor;
import com.wellaro.auth.token.interceptor.CommonHeadersInterceptor;
import com.wellaro.auth.token.interceptor.TokenRefresherInterceptor;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

public final class CapiWebSocketFactory_Factory implements Provider {
  private final Provider<TokenRefresherInterceptor> tokenRefresherInterceptorProvider;

  private final Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider;

  private final Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider;

  private final Provider<CapiHeadersInterceptor> capiHeadersInterceptorProvider;

  private final Provider<DebugInterceptors> debugInterceptorsProvider;

  private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;

  private final Provider<Crashlytics> crashlyticsProvider;

  /**
   * Only stores the providers and calls none of them, so building this factory triggers no work
   * inside any provider.
   */
  public CapiWebSocketFactory_Factory(Provider<TokenRefresherInterceptor> tokenRefresherInterceptorProvider,
      Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider,
      Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider,
      Provider<CapiHeadersInterceptor> capiHeadersInterceptorProvider,
      Provider<DebugInterceptors> debugInterceptorsProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<Crashlytics> crashlyticsProvider) {
    this.tokenRefresherInterceptorProvider = tokenRefresherInterceptorProvider;
    this.authHeadersInterceptorProvider = authHeadersInterceptorProvider;
    this.commonHeadersInterceptorProvider = commonHeadersInterceptorProvider;
    this.capiHeadersInterceptorProvider = capiHeadersInterceptorProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  @Override
  public CapiWebSocketFactory get() {
    // Providers are queried left to right in field order, from the token refresher first to
    // Crashlytics last. If one throws, those after it are not called and no CapiWebSocketFactory
    // is created.
    return newInstance(tokenRefresherInterceptorProvider.get(), authHeadersInterceptorProvider.get(), commonHeadersInterceptorProvider.get(), capiHeadersInterceptorProvider.get(), debugInterceptorsProvider.get(), sumoLogicTrackerProvider.get(), crashlyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor: it returns a new factory each time and, like the
   * constructor, calls no provider.
   */
  public static CapiWebSocketFactory_Factory create(
      Provider<TokenRefresherInterceptor> tokenRefresherInterceptorProvider,
      Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider,
      Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider,
      Provider<CapiHeadersInterceptor> capiHeadersInterceptorProvider,
      Provider<DebugInterceptors> debugInterceptorsProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<Crashlytics> crashlyticsProvider) {
    return new CapiWebSocketFactory_Factory(tokenRefresherInterceptorProvider, authHeadersInterceptorProvider, commonHeadersInterceptorProvider, capiHeadersInterceptorProvider, debugInterceptorsProvider, sumoLogicTrackerProvider, crashlyticsProvider);
  }

  /**
   * Accepts already-resolved values in the same order that get() supplies them, so a caller can
   * build a CapiWebSocketFactory without any Provider. Each call yields a new object.
   */
  public static CapiWebSocketFactory newInstance(
      TokenRefresherInterceptor tokenRefresherInterceptor,
      AuthHeadersInterceptor authHeadersInterceptor,
      CommonHeadersInterceptor commonHeadersInterceptor,
      CapiHeadersInterceptor capiHeadersInterceptor, DebugInterceptors debugInterceptors,
      SumoLogicTracker sumoLogicTracker, Crashlytics crashlytics) {
    return new CapiWebSocketFactory(tokenRefresherInterceptor, authHeadersInterceptor, commonHeadersInterceptor, capiHeadersInterceptor, debugInterceptors, sumoLogicTracker, crashlytics);
  }
}
