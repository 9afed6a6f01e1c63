/*
 * Builds GlobalStateManager objects: create() or the constructor stores fourteen providers, and
 * get() resolves thirteen of them and calls newInstance(), which passes the values straight to the
 * GlobalStateManager constructor. The GlobalStateConfig provider is the one exception and goes
 * through unresolved, so the manager reads that config itself after construction. No result is
 * cached, so each get() yields a new manager, and managers share a dependency only when its
 * provider returns the same object. Because the two coroutine scopes have the same type, correct
 * wiring rests on argument position and not on type checking.
 */
package com.wellaro.sdk.globalstate;

import com.wellaro.auth.manager.AuthManager;
import com.wellaro.auth.standwithukraine.StandWithUkraineManager;
import com.wellaro.infra.network.sentinel.NetworkSentinel;
import com.wellaro.infra.utils.IdContainer;
import com.wellaro.sdk.GlobalStateConfig;
import com.wellaro.sdk.SessionDump;
import com.wellaro.sdk.core.capi.CapiManager;
import com.wellaro.sdk.core.capi.DialectHelper;
import com.wellaro.sdk.core.capi.health.CapiHealthTracker;
import com.wellaro.sdk.monitor.SessionDataCollector;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GlobalStateManager_Factory implements Provider<GlobalStateManager> {
  /**
   * Both scope providers have the type CoroutineScope, so swapping the two arguments still compiles. Keep
   * active before full in every constructor and call.
   */
  private final Provider<CoroutineScope> activeSessionScopeProvider;

  /**
   * Resolved in get() right after the active scope, with no check that the two scopes differ;
   * passing one provider for both would give the manager the same scope twice.
   */
  private final Provider<CoroutineScope> fullSessionScopeProvider;

  private final Provider<NetworkSentinel> networkSentinelProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<CapiManager> capiManagerProvider;

  private final Provider<SessionDump> sessionDumpProvider;

  /**
   * DefaultStateProvider_Factory takes the same provider type, so both objects read one config
   * source when they are given the same provider.
   */
  private final Provider<GlobalStateConfig> globalStateConfigProvider;

  /**
   * Resolved in get() before the manager is built; whether each manager gets its own
   * DefaultStateProvider depends on what this provider returns.
   */
  private final Provider<DefaultStateProvider> defaultStateProvider;

  private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;

  private final Provider<CapiHealthTracker> capiHealthTrackerProvider;

  private final Provider<SessionDataCollector> sessionDataCollectorProvider;

  private final Provider<StandWithUkraineManager> standWithUkraineManagerProvider;

  private final Provider<IdContainer> idContainerProvider;

  private final Provider<DialectHelper> dialectHelperProvider;

  /**
   * Stores the providers with no null checks, so a null provider is not caught until get() calls
   * it or the manager uses it.
   */
  public GlobalStateManager_Factory(Provider<CoroutineScope> activeSessionScopeProvider,
      Provider<CoroutineScope> fullSessionScopeProvider,
      Provider<NetworkSentinel> networkSentinelProvider,
      Provider<AuthManager> authManagerProvider, Provider<CapiManager> capiManagerProvider,
      Provider<SessionDump> sessionDumpProvider,
      Provider<GlobalStateConfig> globalStateConfigProvider,
      Provider<DefaultStateProvider> defaultStateProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<CapiHealthTracker> capiHealthTrackerProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<StandWithUkraineManager> standWithUkraineManagerProvider,
      Provider<IdContainer> idContainerProvider, Provider<DialectHelper> dialectHelperProvider) {
    this.activeSessionScopeProvider = activeSessionScopeProvider;
    this.fullSessionScopeProvider = fullSessionScopeProvider;
    this.networkSentinelProvider = networkSentinelProvider;
    this.authManagerProvider = authManagerProvider;
    this.capiManagerProvider = capiManagerProvider;
    this.sessionDumpProvider = sessionDumpProvider;
    this.globalStateConfigProvider = globalStateConfigProvider;
    this.defaultStateProvider = defaultStateProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.capiHealthTrackerProvider = capiHealthTrackerProvider;
    this.sessionDataCollectorProvider = sessionDataCollectorProvider;
    this.standWithUkraineManagerProvider = standWithUkraineManagerProvider;
    this.idContainerProvider = idContainerProvider;
    this.dialectHelperProvider = dialectHelperProvider;
  }

  /**
   * Static entry point that only calls the constructor, adding no checks or caching.
   */
  public static GlobalStateManager_Factory create(
      Provider<CoroutineScope> activeSessionScopeProvider,
      Provider<CoroutineScope> fullSessionScopeProvider,
      Provider<NetworkSentinel> networkSentinelProvider,
      Provider<AuthManager> authManagerProvider, Provider<CapiManager> capiManagerProvider,
      Provider<SessionDump> sessionDumpProvider,
      Provider<GlobalStateConfig> globalStateConfigProvider,
      Provider<DefaultStateProvider> defaultStateProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<CapiHealthTracker> capiHealthTrackerProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<StandWithUkraineManager> standWithUkraineManagerProvider,
      Provider<IdContainer> idContainerProvider, Provider<DialectHelper> dialectHelperProvider) {
    return new GlobalStateManager_Factory(activeSessionScopeProvider, fullSessionScopeProvider, networkSentinelProvider, authManagerProvider, capiManagerProvider, sessionDumpProvider, globalStateConfigProvider, defaultStateProvider, sumoLogicTrackerProvider, capiHealthTrackerProvider, sessionDataCollectorProvider, standWithUkraineManagerProvider, idContainerProvider, dialectHelperProvider);
  }

  /**
   * Takes ready values instead of providers, except for the GlobalStateConfig provider, so a
   * manager can be built without provider wiring; the fourteen arguments go to the constructor in
   * the same order.
   */
  public static GlobalStateManager newInstance(CoroutineScope activeSessionScope,
      CoroutineScope fullSessionScope, NetworkSentinel networkSentinel, AuthManager authManager,
      CapiManager capiManager, SessionDump sessionDump,
      Provider<GlobalStateConfig> globalStateConfigProvider, DefaultStateProvider defaultState,
      SumoLogicTracker sumoLogicTracker, CapiHealthTracker capiHealthTracker,
      SessionDataCollector sessionDataCollector, StandWithUkraineManager standWithUkraineManager,
      IdContainer idContainer, DialectHelper dialectHelper) {
    return new GlobalStateManager(activeSessionScope, fullSessionScope, networkSentinel, authManager, capiManager, sessionDump, globalStateConfigProvider, defaultState, sumoLogicTracker, capiHealthTracker, sessionDataCollector, standWithUkraineManager, idContainer, dialectHelper);
  }

  @Override
  public GlobalStateManager get() {
    // Providers are called left to right in argument order, so any work done while resolving one
    // happens before the later ones are resolved; if defaultStateProvider is a
    // DefaultStateProvider_Factory, its own four lookups run at this point.
    return newInstance(activeSessionScopeProvider.get(), fullSessionScopeProvider.get(), networkSentinelProvider.get(), authManagerProvider.get(), capiManagerProvider.get(), sessionDumpProvider.get(), globalStateConfigProvider, defaultStateProvider.get(), sumoLogicTrackerProvider.get(), capiHealthTrackerProvider.get(), sessionDataCollectorProvider.get(), standWithUkraineManagerProvider.get(), idContainerProvider.get(), dialectHelperProvider.get());
  }
}
