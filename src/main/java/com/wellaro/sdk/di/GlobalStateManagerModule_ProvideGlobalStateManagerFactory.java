/*
 * Supplies the GlobalStateManager that GlobalStateManagerModule builds from fourteen dependencies,
 * among them two coroutine scopes, auth, CAPI, health, tracking and session services, and the
 * global state config. get resolves thirteen of the providers into instances and hands the
 * GlobalStateConfig provider on unresolved. It then calls the static provideGlobalStateManager,
 * which delegates to the module and rejects a null result. Resolving a manager therefore also
 * resolves whatever CapiManager, AuthManager and other instances the bound providers yield.
 */
package com.wellaro.sdk.di;

import com.wellaro.auth.manager.AuthManager;
import com.wellaro.auth.standwithukraine.StandWithUkraineManager;
import com.wellaro.infra.network.sentinel.NetworkSentinel;
import com.wellaro.infra.utils.IdContainer;
import com.wellaro.sdk.GlobalStateConfig;
import com.wellaro.sdk.SessionDump;
import com.wellaro.sdk.core.capi.CapiManager;
import com.wellaro.sdk.core.capi.DialectHelper;
import com.wellaro.sdk.core.capi.health.CapiHealthTracker;
import com.wellaro.sdk.globalstate.DefaultStateProvider;
import com.wellaro.sdk.globalstate.GlobalStateManager;
import com.wellaro.sdk.monitor.SessionDataCollector;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GlobalStateManagerModule_ProvideGlobalStateManagerFactory implements Provider<GlobalStateManager> {
  private final GlobalStateManagerModule module;

  /**
   * Both scope providers share the type Provider<CoroutineScope>, so the compiler cannot catch
   * them being swapped. The active-session scope must stay first in the constructor, in create and
   * in the module call.
   */
  private final Provider<CoroutineScope> activeSessionScopeProvider;

  /**
   * Reaches the module as its globalScope argument, right after the active-session scope that the
   * static method simply calls scope.
   */
  private final Provider<CoroutineScope> globalScopeProvider;

  private final Provider<NetworkSentinel> networkSentinelProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<CapiManager> capiManagerProvider;

  private final Provider<SessionDump> sessionDumpProvider;

  /**
   * Kept as a Provider and forwarded unresolved, the only dependency of this factory treated that
   * way; see get.
   */
  private final Provider<GlobalStateConfig> globalStateConfigProvider;

  /**
   * Lacks the Provider suffix the other fields use but still holds a
   * Provider<DefaultStateProvider>, which get unwraps.
   */
  private final Provider<DefaultStateProvider> defaultStateProvider;

  private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;

  private final Provider<CapiHealthTracker> capiHealthTrackerProvider;

  private final Provider<SessionDataCollector> sessionDataCollectorProvider;

  private final Provider<StandWithUkraineManager> standWithUkraineManagerProvider;

  private final Provider<IdContainer> idContainerProvider;

  private final Provider<DialectHelper> dialectHelperProvider;

  public GlobalStateManagerModule_ProvideGlobalStateManagerFactory(
      GlobalStateManagerModule module, Provider<CoroutineScope> activeSessionScopeProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<NetworkSentinel> networkSentinelProvider, Provider<AuthManager> authManagerProvider,
      Provider<CapiManager> capiManagerProvider, Provider<SessionDump> sessionDumpProvider,
      Provider<GlobalStateConfig> globalStateConfigProvider,
      Provider<DefaultStateProvider> defaultStateProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<CapiHealthTracker> capiHealthTrackerProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<StandWithUkraineManager> standWithUkraineManagerProvider,
      Provider<IdContainer> idContainerProvider, Provider<DialectHelper> dialectHelperProvider) {
    this.module = module;
    this.activeSessionScopeProvider = activeSessionScopeProvider;
    this.globalScopeProvider = globalScopeProvider;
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

  @Override
  public GlobalStateManager get() {
    // Arguments are evaluated left to right, so providers are queried in parameter order, and a
    // failure in one leaves the later ones unasked. The GlobalStateConfig provider is passed as
    // is. Building the manager thus does not by itself build a GlobalStateConfig with its
    // RetryPolicy and GlobalStateMode; that happens only when the receiver calls get on it.
    return provideGlobalStateManager(module, activeSessionScopeProvider.get(), globalScopeProvider.get(), networkSentinelProvider.get(), authManagerProvider.get(), capiManagerProvider.get(), sessionDumpProvider.get(), globalStateConfigProvider, defaultStateProvider.get(), sumoLogicTrackerProvider.get(), capiHealthTrackerProvider.get(), sessionDataCollectorProvider.get(), standWithUkraineManagerProvider.get(), idContainerProvider.get(), dialectHelperProvider.get());
  }

  public static GlobalStateManagerModule_ProvideGlobalStateManagerFactory create(
      GlobalStateManagerModule module, Provider<CoroutineScope> activeSessionScopeProvider,
      Provider<CoroutineScope> globalScopeProvider,
      Provider<NetworkSentinel> networkSentinelProvider, Provider<AuthManager> authManagerProvider,
      Provider<CapiManager> capiManagerProvider, Provider<SessionDump> sessionDumpProvider,
      Provider<GlobalStateConfig> globalStateConfigProvider,
      Provider<DefaultStateProvider> defaultStateProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<CapiHealthTracker> capiHealthTrackerProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<StandWithUkraineManager> standWithUkraineManagerProvider,
      Provider<IdContainer> idContainerProvider, Provider<DialectHelper> dialectHelperProvider) {
    // create only stores the module and the fourteen providers; no provider is queried until get.
    return new GlobalStateManagerModule_ProvideGlobalStateManagerFactory(module, activeSessionScopeProvider, globalScopeProvider, networkSentinelProvider, authManagerProvider, capiManagerProvider, sessionDumpProvider, globalStateConfigProvider, defaultStateProvider, sumoLogicTrackerProvider, capiHealthTrackerProvider, sessionDataCollectorProvider, standWithUkraineManagerProvider, idContainerProvider, dialectHelperProvider);
  }

  /**
   * The first scope parameter is named scope here, but get fills it from
   * activeSessionScopeProvider, not from the global one.
   */
  public static GlobalStateManager provideGlobalStateManager(GlobalStateManagerModule instance,
      CoroutineScope scope, CoroutineScope globalScope, NetworkSentinel networkSentinel,
      AuthManager authManager, CapiManager capiManager, SessionDump sessionDump,
      Provider<GlobalStateConfig> globalStateConfigProvider,
      DefaultStateProvider defaultStateProvider, SumoLogicTracker sumoLogicTracker,
      CapiHealthTracker capiHealthTracker, SessionDataCollector sessionDataCollector,
      StandWithUkraineManager standWithUkraineManager, IdContainer idContainer,
      DialectHelper dialectHelper) {
    GlobalStateManager globalStateManager = instance.provideGlobalStateManager(scope, globalScope, networkSentinel, authManager, capiManager, sessionDump, globalStateConfigProvider, defaultStateProvider, sumoLogicTracker, capiHealthTracker, sessionDataCollector, standWithUkraineManager, idContainer, dialectHelper);
    // A null manager from the module becomes a NullPointerException here, so callers never see
    // null.
    Preconditions.checkNotNullFromProvides(globalStateManager);
    return globalStateManager;
  }
}
