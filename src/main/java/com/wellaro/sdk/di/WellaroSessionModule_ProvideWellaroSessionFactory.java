package com.wellaro.sdk.di;

import android.content.Context;
import com.wellaro.auth.manager.AuthManager;
import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.network.sentinel.NetworkSentinel;
import com.wellaro.infra.utils.IdContainer;
import com.wellaro.infra.utils.SdkTimeProvider;
import com.wellaro.sdk.SessionDump;
import com.wellaro.sdk.config.ConfigManager;
import com.wellaro.sdk.core.capi.DialectHelper;
import com.wellaro.sdk.core.capi.health.CapiHealthCollector;
import com.wellaro.sdk.core.icore.TextProcessor;
import com.wellaro.sdk.globalstate.GlobalStateManager;
import com.wellaro.sdk.grammarlysuggestion.WellaroSuggestionManager;
import com.wellaro.sdk.lib.WellaroSessionImpl;
import com.wellaro.sdk.monitor.SessionDataCollector;
import com.wellaro.sdk.monitor.SuggestionHealthMonitor;
import com.wellaro.sdk.userpreference.PreferenceRepository;
import com.wellaro.tracking.gnar.GnarTracker;
import com.wellaro.tracking.performance.PerformanceMonitor;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies the WellaroSessionImpl of the keyboard component.
 */
public final class WellaroSessionModule_ProvideWellaroSessionFactory implements Provider<WellaroSessionImpl> {
  private final WellaroSessionModule module;

  private final Provider<CoroutineScope> sessionScopeProvider;

  private final Provider<CoroutineScope> instanceScopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<String> sessionIdProvider;

  private final Provider<DispatcherProvider> dispatchersProvider;

  private final Provider<SdkTimeProvider> sdkTimeProviderProvider;

  private final Provider<ContainerIdProvider> containerIdProviderProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<NetworkSentinel> networkSentinelProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<WellaroSuggestionManager> wellaroSuggestionManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<GlobalStateManager> globalStateManagerProvider;

  private final Provider<TextProcessor> textProcessorProvider;

  private final Provider<SessionDump> sessionDumpProvider;

  private final Provider<PerformanceMonitor> performanceMonitorProvider;

  private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;

  private final Provider<SessionDataCollector> sessionDataCollectorProvider;

  private final Provider<CapiHealthCollector> capiHealthCollectorProvider;

  private final Provider<GnarTracker> gnarTrackerProvider;

  private final Provider<IdContainer> idContainerProvider;

  private final Provider<SuggestionHealthMonitor> suggestionHealthMonitorProvider;

  private final Provider<DialectHelper> dialectHelperProvider;

  public WellaroSessionModule_ProvideWellaroSessionFactory(WellaroSessionModule module,
      Provider<CoroutineScope> sessionScopeProvider,
      Provider<CoroutineScope> instanceScopeProvider,
      Provider<Context> contextProvider,
      Provider<String> sessionIdProvider,
      Provider<DispatcherProvider> dispatchersProvider,
      Provider<SdkTimeProvider> sdkTimeProviderProvider,
      Provider<ContainerIdProvider> containerIdProviderProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<NetworkSentinel> networkSentinelProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<WellaroSuggestionManager> wellaroSuggestionManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<GlobalStateManager> globalStateManagerProvider,
      Provider<TextProcessor> textProcessorProvider,
      Provider<SessionDump> sessionDumpProvider,
      Provider<PerformanceMonitor> performanceMonitorProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<CapiHealthCollector> capiHealthCollectorProvider,
      Provider<GnarTracker> gnarTrackerProvider,
      Provider<IdContainer> idContainerProvider,
      Provider<SuggestionHealthMonitor> suggestionHealthMonitorProvider,
      Provider<DialectHelper> dialectHelperProvider) {
    this.module = module;
    this.sessionScopeProvider = sessionScopeProvider;
    this.instanceScopeProvider = instanceScopeProvider;
    this.contextProvider = contextProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.sdkTimeProviderProvider = sdkTimeProviderProvider;
    this.containerIdProviderProvider = containerIdProviderProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.networkSentinelProvider = networkSentinelProvider;
    this.authManagerProvider = authManagerProvider;
    this.wellaroSuggestionManagerProvider = wellaroSuggestionManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.globalStateManagerProvider = globalStateManagerProvider;
    this.textProcessorProvider = textProcessorProvider;
    this.sessionDumpProvider = sessionDumpProvider;
    this.performanceMonitorProvider = performanceMonitorProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.sessionDataCollectorProvider = sessionDataCollectorProvider;
    this.capiHealthCollectorProvider = capiHealthCollectorProvider;
    this.gnarTrackerProvider = gnarTrackerProvider;
    this.idContainerProvider = idContainerProvider;
    this.suggestionHealthMonitorProvider = suggestionHealthMonitorProvider;
    this.dialectHelperProvider = dialectHelperProvider;
  }

  @Override
  public WellaroSessionImpl get() {
    return provideWellaroSession(module, sessionScopeProvider.get(), instanceScopeProvider.get(), contextProvider.get(), sessionIdProvider.get(), dispatchersProvider.get(), sdkTimeProviderProvider.get(), containerIdProviderProvider.get(), preferenceRepoProvider.get(), networkSentinelProvider.get(), authManagerProvider.get(), wellaroSuggestionManagerProvider.get(), configManagerProvider.get(), globalStateManagerProvider.get(), textProcessorProvider.get(), sessionDumpProvider.get(), performanceMonitorProvider.get(), sumoLogicTrackerProvider.get(), sessionDataCollectorProvider.get(), capiHealthCollectorProvider.get(), gnarTrackerProvider.get(), idContainerProvider.get(), suggestionHealthMonitorProvider.get(), dialectHelperProvider.get());
  }

  public static WellaroSessionModule_ProvideWellaroSessionFactory create(WellaroSessionModule module,
      Provider<CoroutineScope> sessionScopeProvider,
      Provider<CoroutineScope> instanceScopeProvider,
      Provider<Context> contextProvider,
      Provider<String> sessionIdProvider,
      Provider<DispatcherProvider> dispatchersProvider,
      Provider<SdkTimeProvider> sdkTimeProviderProvider,
      Provider<ContainerIdProvider> containerIdProviderProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<NetworkSentinel> networkSentinelProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<WellaroSuggestionManager> wellaroSuggestionManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<GlobalStateManager> globalStateManagerProvider,
      Provider<TextProcessor> textProcessorProvider,
      Provider<SessionDump> sessionDumpProvider,
      Provider<PerformanceMonitor> performanceMonitorProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<CapiHealthCollector> capiHealthCollectorProvider,
      Provider<GnarTracker> gnarTrackerProvider,
      Provider<IdContainer> idContainerProvider,
      Provider<SuggestionHealthMonitor> suggestionHealthMonitorProvider,
      Provider<DialectHelper> dialectHelperProvider) {
    return new WellaroSessionModule_ProvideWellaroSessionFactory(module, sessionScopeProvider, instanceScopeProvider, contextProvider, sessionIdProvider, dispatchersProvider, sdkTimeProviderProvider, containerIdProviderProvider, preferenceRepoProvider, networkSentinelProvider, authManagerProvider, wellaroSuggestionManagerProvider, configManagerProvider, globalStateManagerProvider, textProcessorProvider, sessionDumpProvider, performanceMonitorProvider, sumoLogicTrackerProvider, sessionDataCollectorProvider, capiHealthCollectorProvider, gnarTrackerProvider, idContainerProvider, suggestionHealthMonitorProvider, dialectHelperProvider);
  }

  public static WellaroSessionImpl provideWellaroSession(WellaroSessionModule instance,
      CoroutineScope sessionScope,
      CoroutineScope instanceScope,
      Context context,
      String sessionId,
      DispatcherProvider dispatchers,
      SdkTimeProvider sdkTimeProvider,
      ContainerIdProvider containerIdProvider,
      PreferenceRepository preferenceRepo,
      NetworkSentinel networkSentinel,
      AuthManager authManager,
      WellaroSuggestionManager wellaroSuggestionManager,
      ConfigManager configManager,
      GlobalStateManager globalStateManager,
      TextProcessor textProcessor,
      SessionDump sessionDump,
      PerformanceMonitor performanceMonitor,
      SumoLogicTracker sumoLogicTracker,
      SessionDataCollector sessionDataCollector,
      CapiHealthCollector capiHealthCollector,
      GnarTracker gnarTracker,
      IdContainer idContainer,
      SuggestionHealthMonitor suggestionHealthMonitor,
      DialectHelper dialectHelper) {
    WellaroSessionImpl provided = instance.provideWellaroSession(sessionScope, instanceScope, context, sessionId, dispatchers, sdkTimeProvider, containerIdProvider, preferenceRepo, networkSentinel, authManager, wellaroSuggestionManager, configManager, globalStateManager, textProcessor, sessionDump, performanceMonitor, sumoLogicTracker, sessionDataCollector, capiHealthCollector, gnarTracker, idContainer, suggestionHealthMonitor, dialectHelper);
    Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
