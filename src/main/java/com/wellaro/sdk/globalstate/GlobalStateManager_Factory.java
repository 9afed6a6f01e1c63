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

import sr.a_2;

import zu.e0_2;

/**
 * Creates a fresh GlobalStateManager on each get(). This class keeps no instance of its own, so a
 * single shared manager depends on how the factory is wired.
 */
public final class GlobalStateManager_Factory implements a_2<GlobalStateManager> {
  /**
   * Both scope providers have the type e0_2, so swapping the two arguments still compiles. Keep
   * active before full in every constructor and call.
   */
  private final a_2<e0_2> activeSessionScopeProvider;

  private final a_2<e0_2> fullSessionScopeProvider;

  private final a_2<NetworkSentinel> networkSentinelProvider;

  private final a_2<AuthManager> authManagerProvider;

  private final a_2<CapiManager> capiManagerProvider;

  private final a_2<SessionDump> sessionDumpProvider;

  private final a_2<GlobalStateConfig> globalStateConfigProvider;

  private final a_2<DefaultStateProvider> defaultStateProvider;

  private final a_2<SumoLogicTracker> sumoLogicTrackerProvider;

  private final a_2<CapiHealthTracker> capiHealthTrackerProvider;

  private final a_2<SessionDataCollector> sessionDataCollectorProvider;

  private final a_2<StandWithUkraineManager> standWithUkraineManagerProvider;

  private final a_2<IdContainer> idContainerProvider;

  private final a_2<DialectHelper> dialectHelperProvider;

  /**
   * The constructor only stores the providers. A null one is not caught here and fails with a
   * NullPointerException at the first get().
   */
  public GlobalStateManager_Factory(a_2<e0_2> activeSessionScopeProvider,
      a_2<e0_2> fullSessionScopeProvider,
      a_2<NetworkSentinel> networkSentinelProvider,
      a_2<AuthManager> authManagerProvider, a_2<CapiManager> capiManagerProvider,
      a_2<SessionDump> sessionDumpProvider,
      a_2<GlobalStateConfig> globalStateConfigProvider,
      a_2<DefaultStateProvider> defaultStateProvider,
      a_2<SumoLogicTracker> sumoLogicTrackerProvider,
      a_2<CapiHealthTracker> capiHealthTrackerProvider,
      a_2<SessionDataCollector> sessionDataCollectorProvider,
      a_2<StandWithUkraineManager> standWithUkraineManagerProvider,
      a_2<IdContainer> idContainerProvider, a_2<DialectHelper> dialectHelperProvider) {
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

  public static GlobalStateManager_Factory create(
      a_2<e0_2> activeSessionScopeProvider,
      a_2<e0_2> fullSessionScopeProvider,
      a_2<NetworkSentinel> networkSentinelProvider,
      a_2<AuthManager> authManagerProvider, a_2<CapiManager> capiManagerProvider,
      a_2<SessionDump> sessionDumpProvider,
      a_2<GlobalStateConfig> globalStateConfigProvider,
      a_2<DefaultStateProvider> defaultStateProvider,
      a_2<SumoLogicTracker> sumoLogicTrackerProvider,
      a_2<CapiHealthTracker> capiHealthTrackerProvider,
      a_2<SessionDataCollector> sessionDataCollectorProvider,
      a_2<StandWithUkraineManager> standWithUkraineManagerProvider,
      a_2<IdContainer> idContainerProvider, a_2<DialectHelper> dialectHelperProvider) {
    // Creating the factory resolves nothing, so no dependency is built until get() is called.
    return new GlobalStateManager_Factory(activeSessionScopeProvider, fullSessionScopeProvider, networkSentinelProvider, authManagerProvider, capiManagerProvider, sessionDumpProvider, globalStateConfigProvider, defaultStateProvider, sumoLogicTrackerProvider, capiHealthTrackerProvider, sessionDataCollectorProvider, standWithUkraineManagerProvider, idContainerProvider, dialectHelperProvider);
  }

  /**
   * Every parameter is an already resolved object except the config provider, which stays a
   * provider so the manager can read it when needed.
   */
  public static GlobalStateManager newInstance(e0_2 activeSessionScope,
      e0_2 fullSessionScope, NetworkSentinel networkSentinel, AuthManager authManager,
      CapiManager capiManager, SessionDump sessionDump,
      a_2<GlobalStateConfig> globalStateConfigProvider, DefaultStateProvider defaultState,
      SumoLogicTracker sumoLogicTracker, CapiHealthTracker capiHealthTracker,
      SessionDataCollector sessionDataCollector, StandWithUkraineManager standWithUkraineManager,
      IdContainer idContainer, DialectHelper dialectHelper) {
    return new GlobalStateManager(activeSessionScope, fullSessionScope, networkSentinel, authManager, capiManager, sessionDump, globalStateConfigProvider, defaultState, sumoLogicTracker, capiHealthTracker, sessionDataCollector, standWithUkraineManager, idContainer, dialectHelper);
  }

  @Override
  public GlobalStateManager get() {
    // All thirteen other providers are resolved at this moment, so their values are fixed for the
    // life of the built manager. The config is passed as the provider itself and read later.
    return newInstance(activeSessionScopeProvider.get(), fullSessionScopeProvider.get(), networkSentinelProvider.get(), authManagerProvider.get(), capiManagerProvider.get(), sessionDumpProvider.get(), globalStateConfigProvider, defaultStateProvider.get(), sumoLogicTrackerProvider.get(), capiHealthTrackerProvider.get(), sessionDataCollectorProvider.get(), standWithUkraineManagerProvider.get(), idContainerProvider.get(), dialectHelperProvider.get());
  }
}
