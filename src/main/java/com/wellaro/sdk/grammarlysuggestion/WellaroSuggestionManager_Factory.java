/*
 * Wires a WellaroSuggestionManager from nine providers: create() or the constructor stores them,
 * get() resolves all of them, and newInstance() passes the values in constructor order. Besides a
 * coroutine scope, an Integer-typed filtered-words manager and an edits builder, the manager
 * receives the session id string and alert, time, crash-reporting and session-data helpers, so the
 * session id it holds is the one read when it was built.
 */
package com.wellaro.sdk.grammarlysuggestion;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.utils.SdkTimeProvider;
import com.wellaro.sdk.core.alerts.AlertUtils;
import com.wellaro.sdk.core.alerts.AlertsModel;
import com.wellaro.sdk.monitor.SessionDataCollector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new WellaroSuggestionManager on every get(). Managers from separate calls share a
 * dependency only if its provider returns the same object.
 */
public final class WellaroSuggestionManager_Factory implements Provider<WellaroSuggestionManager> {
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Typed against the FilteredWordsManager interface with Integer elements, so the manager gets
   * whatever implementation the provider returns, not a fixed class.
   */
  private final Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider;

  private final Provider<EditsBuilder> editsBuilderProvider;

  /**
   * Its type is plain String, so the compiler accepts any Provider<String>; the caller must pass
   * the one that yields the session id, and the String read in get() is what that manager
   * receives.
   */
  private final Provider<String> sessionIdProvider;

  private final Provider<AlertsModel> alertsModelProvider;

  /**
   * Holds a Provider of SdkTimeProvider; newInstance() uses the same name for the resolved
   * SdkTimeProvider itself.
   */
  private final Provider<SdkTimeProvider> sdkTimeProvider;

  private final Provider<Crashlytics> crashlyticsProvider;

  private final Provider<SessionDataCollector> sessionDataCollectorProvider;

  private final Provider<AlertUtils> alertUtilsProvider;

  /**
   * Stores each provider without resolving it, so nothing is created until get() runs; null
   * arguments are kept as they are.
   */
  public WellaroSuggestionManager_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      Provider<EditsBuilder> editsBuilderProvider, Provider<String> sessionIdProvider,
      Provider<AlertsModel> alertsModelProvider, Provider<SdkTimeProvider> sdkTimeProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<AlertUtils> alertUtilsProvider) {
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

  public static WellaroSuggestionManager_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      Provider<EditsBuilder> editsBuilderProvider, Provider<String> sessionIdProvider,
      Provider<AlertsModel> alertsModelProvider, Provider<SdkTimeProvider> sdkTimeProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<AlertUtils> alertUtilsProvider) {
    return new WellaroSuggestionManager_Factory(scopeProvider, filteredAlertIdManagerProvider, editsBuilderProvider, sessionIdProvider, alertsModelProvider, sdkTimeProvider, crashlyticsProvider, sessionDataCollectorProvider, alertUtilsProvider);
  }

  /**
   * Bypasses providers entirely, so a manager can be built from values already at hand, using the
   * same nine arguments the constructor takes.
   */
  public static WellaroSuggestionManager newInstance(CoroutineScope scope,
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
