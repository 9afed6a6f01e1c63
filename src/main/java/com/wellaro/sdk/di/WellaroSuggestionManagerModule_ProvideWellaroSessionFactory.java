package com.wellaro.sdk.di;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.utils.SdkTimeProvider;
import com.wellaro.sdk.core.alerts.AlertUtils;
import com.wellaro.sdk.core.alerts.AlertsModel;
import com.wellaro.sdk.grammarlysuggestion.EditsBuilder;
import com.wellaro.sdk.grammarlysuggestion.FilteredWordsManager;
import com.wellaro.sdk.grammarlysuggestion.WellaroSuggestionManager;
import com.wellaro.sdk.monitor.SessionDataCollector;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies the WellaroSuggestionManager of a session.
 */
public final class WellaroSuggestionManagerModule_ProvideWellaroSessionFactory implements Provider<WellaroSuggestionManager> {
  private final WellaroSuggestionManagerModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider;

  private final Provider<EditsBuilder> editsBuilderProvider;

  private final Provider<String> sessionIdProvider;

  private final Provider<AlertsModel> alertsModelProvider;

  private final Provider<SdkTimeProvider> sdkTimeProviderProvider;

  private final Provider<Crashlytics> crashlyticsProvider;

  private final Provider<SessionDataCollector> sessionDataCollectorProvider;

  private final Provider<AlertUtils> alertUtilsProvider;

  public WellaroSuggestionManagerModule_ProvideWellaroSessionFactory(WellaroSuggestionManagerModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      Provider<EditsBuilder> editsBuilderProvider,
      Provider<String> sessionIdProvider,
      Provider<AlertsModel> alertsModelProvider,
      Provider<SdkTimeProvider> sdkTimeProviderProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<AlertUtils> alertUtilsProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.filteredAlertIdManagerProvider = filteredAlertIdManagerProvider;
    this.editsBuilderProvider = editsBuilderProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.alertsModelProvider = alertsModelProvider;
    this.sdkTimeProviderProvider = sdkTimeProviderProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.sessionDataCollectorProvider = sessionDataCollectorProvider;
    this.alertUtilsProvider = alertUtilsProvider;
  }

  @Override
  public WellaroSuggestionManager get() {
    return provideWellaroSession(module, scopeProvider.get(), filteredAlertIdManagerProvider.get(), editsBuilderProvider.get(), sessionIdProvider.get(), alertsModelProvider.get(), sdkTimeProviderProvider.get(), crashlyticsProvider.get(), sessionDataCollectorProvider.get(), alertUtilsProvider.get());
  }

  public static WellaroSuggestionManagerModule_ProvideWellaroSessionFactory create(WellaroSuggestionManagerModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      Provider<EditsBuilder> editsBuilderProvider,
      Provider<String> sessionIdProvider,
      Provider<AlertsModel> alertsModelProvider,
      Provider<SdkTimeProvider> sdkTimeProviderProvider,
      Provider<Crashlytics> crashlyticsProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<AlertUtils> alertUtilsProvider) {
    return new WellaroSuggestionManagerModule_ProvideWellaroSessionFactory(module, scopeProvider, filteredAlertIdManagerProvider, editsBuilderProvider, sessionIdProvider, alertsModelProvider, sdkTimeProviderProvider, crashlyticsProvider, sessionDataCollectorProvider, alertUtilsProvider);
  }

  public static WellaroSuggestionManager provideWellaroSession(WellaroSuggestionManagerModule instance,
      CoroutineScope scope,
      FilteredWordsManager<Integer> filteredAlertIdManager,
      EditsBuilder editsBuilder,
      String sessionId,
      AlertsModel alertsModel,
      SdkTimeProvider sdkTimeProvider,
      Crashlytics crashlytics,
      SessionDataCollector sessionDataCollector,
      AlertUtils alertUtils) {
    WellaroSuggestionManager provided = instance.provideWellaroSession(scope, filteredAlertIdManager, editsBuilder, sessionId, alertsModel, sdkTimeProvider, crashlytics, sessionDataCollector, alertUtils);
    Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
