/*
 * Supplies ApiStatusInterceptor instances, whose constructor takes a NonObservingScope, a
 * Crashlytics, a SumoLogicTracker and an AuthMetricTracker. get() resolves the four providers in
 * that order and passes the results to newInstance, which builds a new interceptor without any
 * null check. PropertiesApiModule_ProvidePropertiesApiFactory takes an ApiStatusInterceptor among
 * its inputs, so an instance of this type feeds the PropertiesApi binding.
 */
package com.wellaro.auth.interceptor;

import com.wellaro.auth.tracking.AuthMetricTracker;
import com.wellaro.infra.coroutines.NonObservingScope;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

public final class ApiStatusInterceptor_Factory implements Provider {
  private final Provider nonObservingScopeProvider;

  private final Provider crashlyticsProvider;

  private final Provider sumoLogicTrackerProvider;

  private final Provider authMetricTrackerProvider;

  /**
   * The four providers are taken by position. Swapping two of them compiles, because the types are
   * raw, and only fails at get() with a ClassCastException.
   */
  public ApiStatusInterceptor_Factory(Provider nonObservingScopeProvider,
      Provider crashlyticsProvider, Provider sumoLogicTrackerProvider,
      Provider authMetricTrackerProvider) {
    this.nonObservingScopeProvider = nonObservingScopeProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.authMetricTrackerProvider = authMetricTrackerProvider;
  }

  public static ApiStatusInterceptor_Factory create(
      Provider nonObservingScopeProvider, Provider crashlyticsProvider,
      Provider sumoLogicTrackerProvider,
      Provider authMetricTrackerProvider) {
    return new ApiStatusInterceptor_Factory(nonObservingScopeProvider, crashlyticsProvider, sumoLogicTrackerProvider, authMetricTrackerProvider);
  }

  public static ApiStatusInterceptor newInstance(NonObservingScope nonObservingScope,
      Crashlytics crashlytics, SumoLogicTracker sumoLogicTracker,
      AuthMetricTracker authMetricTracker) {
    return new ApiStatusInterceptor(nonObservingScope, crashlytics, sumoLogicTracker, authMetricTracker);
  }

  @Override
  public ApiStatusInterceptor get() {
    return newInstance((NonObservingScope) nonObservingScopeProvider.get(), (Crashlytics) crashlyticsProvider.get(), (SumoLogicTracker) sumoLogicTrackerProvider.get(), (AuthMetricTracker) authMetricTrackerProvider.get());
  }
}
