package com.wellaro.sdk.grammarlysuggestion;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.utils.SdkTimeProvider;
import com.wellaro.sdk.core.alerts.AlertUtils;
import com.wellaro.sdk.core.alerts.AlertsModel;
import com.wellaro.sdk.monitor.SessionDataCollector;

import sr.a_2;

import zu.e0_2;

/**
 * Builds a new WellaroSuggestionManager on every get(). Managers from separate calls share a
 * dependency only if its provider returns the same object.
 */
public final class WellaroSuggestionManager_Factory implements a_2<WellaroSuggestionManager> {
  private final a_2<e0_2> scopeProvider;

  private final a_2<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider;

  private final a_2<EditsBuilder> editsBuilderProvider;

  /**
   * The session id comes from a plain String provider. Each manager receives the id current at its
   * construction, and a changed id reaches only managers built afterwards.
   */
  private final a_2<String> sessionIdProvider;

  private final a_2<AlertsModel> alertsModelProvider;

  private final a_2<SdkTimeProvider> sdkTimeProvider;

  private final a_2<Crashlytics> crashlyticsProvider;

  private final a_2<SessionDataCollector> sessionDataCollectorProvider;

  private final a_2<AlertUtils> alertUtilsProvider;

  /**
   * The constructor only stores the providers. A null one fails with a NullPointerException at the
   * first get(), not here.
   */
  public WellaroSuggestionManager_Factory(a_2<e0_2> scopeProvider,
      a_2<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      a_2<EditsBuilder> editsBuilderProvider, a_2<String> sessionIdProvider,
      a_2<AlertsModel> alertsModelProvider, a_2<SdkTimeProvider> sdkTimeProvider,
      a_2<Crashlytics> crashlyticsProvider,
      a_2<SessionDataCollector> sessionDataCollectorProvider,
      a_2<AlertUtils> alertUtilsProvider) {
    this.scopeProvider = scopeProvider;
    this.filteredAlertIdManagerProvider = filteredAlertIdManagerProvider;
    this.editsBuilderProvider = editsBuilderProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.alertsModelProvider = alertsModelProvider;
    this.sdkTimeProvider = sdkTimeProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.sessionDataCollectorProvider = sessionDataCollectorProvider;
    this.alertUtilsProvider = alertUtilsProvider;
  }

  public static WellaroSuggestionManager_Factory create(a_2<e0_2> scopeProvider,
      a_2<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      a_2<EditsBuilder> editsBuilderProvider, a_2<String> sessionIdProvider,
      a_2<AlertsModel> alertsModelProvider, a_2<SdkTimeProvider> sdkTimeProvider,
      a_2<Crashlytics> crashlyticsProvider,
      a_2<SessionDataCollector> sessionDataCollectorProvider,
      a_2<AlertUtils> alertUtilsProvider) {
    return new WellaroSuggestionManager_Factory(scopeProvider, filteredAlertIdManagerProvider, editsBuilderProvider, sessionIdProvider, alertsModelProvider, sdkTimeProvider, crashlyticsProvider, sessionDataCollectorProvider, alertUtilsProvider);
  }

  public static WellaroSuggestionManager newInstance(e0_2 scope,
      FilteredWordsManager<Integer> filteredAlertIdManager, EditsBuilder editsBuilder,
      String sessionId, AlertsModel alertsModel, SdkTimeProvider sdkTimeProvider,
      Crashlytics crashlytics, SessionDataCollector sessionDataCollector,
      AlertUtils alertUtils) {
    return new WellaroSuggestionManager(scope, filteredAlertIdManager, editsBuilder, sessionId, alertsModel, sdkTimeProvider, crashlytics, sessionDataCollector, alertUtils);
  }

  @Override
  public WellaroSuggestionManager get() {
    // Every dependency is resolved here, including the session id. The argument order must match
    // the WellaroSuggestionManager constructor.
    return newInstance(scopeProvider.get(), filteredAlertIdManagerProvider.get(), editsBuilderProvider.get(), sessionIdProvider.get(), alertsModelProvider.get(), sdkTimeProvider.get(), crashlyticsProvider.get(), sessionDataCollectorProvider.get(), alertUtilsProvider.get());
  }
}
