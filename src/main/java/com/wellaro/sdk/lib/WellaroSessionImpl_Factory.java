/*
 * Turns 23 providers into a WellaroSessionImpl. The constructor or create() stores them, and each
 * get() resolves every provider once, in a fixed order, then passes the results by position to
 * newInstance, which calls the WellaroSessionImpl constructor. The factory keeps no other state
 * and caches nothing, so two get() calls build two separate sessions. The argument order in the
 * constructor, create, get and newInstance must stay aligned with the WellaroSessionImpl
 * constructor, because several parameters share a type and a swap would still compile.
 */
package com.wellaro.sdk.lib;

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
import com.wellaro.sdk.monitor.SessionDataCollector;
import com.wellaro.sdk.monitor.SuggestionHealthMonitor;
import com.wellaro.sdk.userpreference.PreferenceRepository;
import com.wellaro.tracking.gnar.GnarTracker;
import com.wellaro.tracking.performance.PerformanceMonitor;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a WellaroSessionImpl from 23 dependencies. Each is held as a provider and resolved only
 * when get() runs, so building the factory itself touches none of them.
 */
public final class WellaroSessionImpl_Factory implements Provider<WellaroSessionImpl> {
  /**
   * Supplies the Android Context. It is resolved first in get(), before any other dependency.
   */
  private final Provider<Context> contextProvider;

  /**
   * Shares its type with activeSessionScopeProvider, so the compiler cannot catch the two being
   * swapped. Only their position in each argument list tells them apart.
   */
  private final Provider<CoroutineScope> fullSessionScopeProvider;

  /**
   * The second CoroutineScope, resolved right after fullSessionScopeProvider in get(). Keep it as
   * the third argument everywhere.
   */
  private final Provider<CoroutineScope> activeSessionScopeProvider;

  /**
   * A plain String provider, so any String binding would type-check here. Which value reaches the
   * session depends only on how this provider was bound.
   */
  private final Provider<String> sessionIdProvider;

  private final Provider<DispatcherProvider> dispatchersProvider;

  /**
   * Holds a Provider of SdkTimeProvider, not the time source itself. get() unwraps it with
   * sdkTimeProvider.get().
   */
  private final Provider<SdkTimeProvider> sdkTimeProvider;

  /**
   * Follows the same pattern as sdkTimeProvider: the ContainerIdProvider object exists only after
   * get() is called on this field.
   */
  private final Provider<ContainerIdProvider> containerIdProvider;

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

  /**
   * Stores the providers without calling any of them and without null checks. A null provider
   * shows up only later, as a NullPointerException when get() dereferences it.
   */
  public WellaroSessionImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> fullSessionScopeProvider,
      Provider<CoroutineScope> activeSessionScopeProvider, Provider<String> sessionIdProvider,
      Provider<DispatcherProvider> dispatchersProvider, Provider<SdkTimeProvider> sdkTimeProvider,
      Provider<ContainerIdProvider> containerIdProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<NetworkSentinel> networkSentinelProvider, Provider<AuthManager> authManagerProvider,
      Provider<WellaroSuggestionManager> wellaroSuggestionManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<GlobalStateManager> globalStateManagerProvider,
      Provider<TextProcessor> textProcessorProvider, Provider<SessionDump> sessionDumpProvider,
      Provider<PerformanceMonitor> performanceMonitorProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<CapiHealthCollector> capiHealthCollectorProvider,
      Provider<GnarTracker> gnarTrackerProvider, Provider<IdContainer> idContainerProvider,
      Provider<SuggestionHealthMonitor> suggestionHealthMonitorProvider,
      Provider<DialectHelper> dialectHelperProvider) {
    this.contextProvider = contextProvider;
    this.fullSessionScopeProvider = fullSessionScopeProvider;
    this.activeSessionScopeProvider = activeSessionScopeProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.sdkTimeProvider = sdkTimeProvider;
    this.containerIdProvider = containerIdProvider;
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
    // Java evaluates arguments left to right, so the providers are invoked in declaration order,
    // from contextProvider to dialectHelperProvider. If one throws, the later ones are not called
    // and no session is built. Each get() asks every provider again, so the providers, not this
    // class, decide whether sessions share collaborators. Results pass through unchecked, so a
    // null from any provider reaches the constructor unchanged.
    return newInstance(contextProvider.get(), fullSessionScopeProvider.get(), activeSessionScopeProvider.get(), sessionIdProvider.get(), dispatchersProvider.get(), sdkTimeProvider.get(), containerIdProvider.get(), preferenceRepoProvider.get(), networkSentinelProvider.get(), authManagerProvider.get(), wellaroSuggestionManagerProvider.get(), configManagerProvider.get(), globalStateManagerProvider.get(), textProcessorProvider.get(), sessionDumpProvider.get(), performanceMonitorProvider.get(), sumoLogicTrackerProvider.get(), sessionDataCollectorProvider.get(), capiHealthCollectorProvider.get(), gnarTrackerProvider.get(), idContainerProvider.get(), suggestionHealthMonitorProvider.get(), dialectHelperProvider.get());
  }

  /**
   * A static entry point equivalent to the constructor. It adds no caching, so each call yields a
   * distinct factory over the same providers.
   */
  public static WellaroSessionImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> fullSessionScopeProvider,
      Provider<CoroutineScope> activeSessionScopeProvider, Provider<String> sessionIdProvider,
      Provider<DispatcherProvider> dispatchersProvider, Provider<SdkTimeProvider> sdkTimeProvider,
      Provider<ContainerIdProvider> containerIdProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<NetworkSentinel> networkSentinelProvider, Provider<AuthManager> authManagerProvider,
      Provider<WellaroSuggestionManager> wellaroSuggestionManagerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<GlobalStateManager> globalStateManagerProvider,
      Provider<TextProcessor> textProcessorProvider, Provider<SessionDump> sessionDumpProvider,
      Provider<PerformanceMonitor> performanceMonitorProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<CapiHealthCollector> capiHealthCollectorProvider,
      Provider<GnarTracker> gnarTrackerProvider, Provider<IdContainer> idContainerProvider,
      Provider<SuggestionHealthMonitor> suggestionHealthMonitorProvider,
      Provider<DialectHelper> dialectHelperProvider) {
    return new WellaroSessionImpl_Factory(contextProvider, fullSessionScopeProvider, activeSessionScopeProvider, sessionIdProvider, dispatchersProvider, sdkTimeProvider, containerIdProvider, preferenceRepoProvider, networkSentinelProvider, authManagerProvider, wellaroSuggestionManagerProvider, configManagerProvider, globalStateManagerProvider, textProcessorProvider, sessionDumpProvider, performanceMonitorProvider, sumoLogicTrackerProvider, sessionDataCollectorProvider, capiHealthCollectorProvider, gnarTrackerProvider, idContainerProvider, suggestionHealthMonitorProvider, dialectHelperProvider);
  }

  /**
   * Takes values that are already resolved, so a caller can build a session without any providers.
   * get() is simply the provider-backed path into this method.
   */
  public static WellaroSessionImpl newInstance(Context context, CoroutineScope fullSessionScope,
      CoroutineScope activeSessionScope, String sessionId, DispatcherProvider dispatchers,
      SdkTimeProvider sdkTime, ContainerIdProvider containerId, PreferenceRepository preferenceRepo,
      NetworkSentinel networkSentinel, AuthManager authManager,
      WellaroSuggestionManager wellaroSuggestionManager, ConfigManager configManager,
      GlobalStateManager globalStateManager, TextProcessor textProcessor, SessionDump sessionDump,
      PerformanceMonitor performanceMonitor, SumoLogicTracker sumoLogicTracker,
      SessionDataCollector sessionDataCollector, CapiHealthCollector capiHealthCollector,
      GnarTracker gnarTracker, IdContainer idContainer,
      SuggestionHealthMonitor suggestionHealthMonitor, DialectHelper dialectHelper) {
    // Calls the WellaroSessionImpl constructor by position. If that constructor's parameter list
    // changes order or length, this line, get() and create() must change together.
    return new WellaroSessionImpl(context, fullSessionScope, activeSessionScope, sessionId, dispatchers, sdkTime, containerId, preferenceRepo, networkSentinel, authManager, wellaroSuggestionManager, configManager, globalStateManager, textProcessor, sessionDump, performanceMonitor, sumoLogicTracker, sessionDataCollector, capiHealthCollector, gnarTracker, idContainer, suggestionHealthMonitor, dialectHelper);
  }
}
