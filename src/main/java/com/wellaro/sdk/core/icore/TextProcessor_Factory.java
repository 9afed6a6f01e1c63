/*
 * Supplies TextProcessor instances for dependency injection. The factory keeps eleven providers,
 * one per TextProcessor constructor argument, and calls none of them until get() runs. get() then
 * pulls one value from each and passes them by position to newInstance, which is the only place
 * the constructor is invoked. create and the public constructor wire the factory the same way.
 * Whether repeated get() calls share collaborators such as the scope or the dispatcher depends
 * entirely on what each provider returns.
 */
package com.wellaro.sdk.core.icore;

import com.wellaro.sdk.core.alerts.AlertsModel;
import com.wellaro.sdk.core.capi.CapiManager;
import com.wellaro.sdk.core.capi.health.CapiHealthCollector;
import com.wellaro.sdk.core.delta.DeltaGenerator;
import com.wellaro.sdk.core.shift.ShiftingPolicy;
import com.wellaro.sdk.core.utils.ResourceProvider;
import com.wellaro.sdk.core.utils.StringProvider;
import com.wellaro.sdk.grammarlysuggestion.FilteredWordsManager;
import com.wellaro.sdk.monitor.SessionDataCollector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class TextProcessor_Factory implements Provider<TextProcessor> {
  /**
   * Supplies the CoroutineScope passed to TextProcessor as its first argument.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * DeltaGenerator_Factory and ShiftingPolicy_Factory ask for the same CoroutineDispatcher type
   * through their own providers, so whether all three get one instance is decided by the bindings.
   */
  private final Provider<CoroutineDispatcher> capiDispatcherProvider;

  private final Provider<CapiManager> capiManagerProvider;

  private final Provider<AlertsModel> alertsModelProvider;

  /**
   * The Integer type argument is part of the injected type, so only a provider of
   * FilteredWordsManager<Integer> fits this slot.
   */
  private final Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider;

  private final Provider<ShiftingPolicy> shiftingPolicyProvider;

  /**
   * Each get() draws a DeltaGenerator from this provider, so a TextProcessor gets its own
   * generator unless the binding returns a cached one.
   */
  private final Provider<DeltaGenerator> deltaGeneratorProvider;

  private final Provider<SessionDataCollector> sessionDataCollectorProvider;

  private final Provider<CapiHealthCollector> capiHealthCollectorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public TextProcessor_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> capiDispatcherProvider, Provider<CapiManager> capiManagerProvider,
      Provider<AlertsModel> alertsModelProvider,
      Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      Provider<ShiftingPolicy> shiftingPolicyProvider, Provider<DeltaGenerator> deltaGeneratorProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<CapiHealthCollector> capiHealthCollectorProvider, Provider<StringProvider> stringProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.scopeProvider = scopeProvider;
    this.capiDispatcherProvider = capiDispatcherProvider;
    this.capiManagerProvider = capiManagerProvider;
    this.alertsModelProvider = alertsModelProvider;
    this.filteredAlertIdManagerProvider = filteredAlertIdManagerProvider;
    this.shiftingPolicyProvider = shiftingPolicyProvider;
    this.deltaGeneratorProvider = deltaGeneratorProvider;
    this.sessionDataCollectorProvider = sessionDataCollectorProvider;
    this.capiHealthCollectorProvider = capiHealthCollectorProvider;
    this.stringProvider = stringProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TextProcessor get() {
    // Every provider is called exactly once per get(), in field declaration order. If one throws,
    // no TextProcessor is created and the providers after it are not called.
    return newInstance(scopeProvider.get(), capiDispatcherProvider.get(), capiManagerProvider.get(), alertsModelProvider.get(), filteredAlertIdManagerProvider.get(), shiftingPolicyProvider.get(), deltaGeneratorProvider.get(), sessionDataCollectorProvider.get(), capiHealthCollectorProvider.get(), stringProvider.get(), resourceProvider.get());
  }

  public static TextProcessor_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> capiDispatcherProvider, Provider<CapiManager> capiManagerProvider,
      Provider<AlertsModel> alertsModelProvider,
      Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      Provider<ShiftingPolicy> shiftingPolicyProvider, Provider<DeltaGenerator> deltaGeneratorProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<CapiHealthCollector> capiHealthCollectorProvider, Provider<StringProvider> stringProvider,
      Provider<ResourceProvider> resourceProvider) {
    // Equivalent to calling the public constructor; it resolves nothing yet.
    return new TextProcessor_Factory(scopeProvider, capiDispatcherProvider, capiManagerProvider, alertsModelProvider, filteredAlertIdManagerProvider, shiftingPolicyProvider, deltaGeneratorProvider, sessionDataCollectorProvider, capiHealthCollectorProvider, stringProvider, resourceProvider);
  }

  /**
   * Builds a TextProcessor directly from ready collaborators without any providers, and get() uses
   * it with freshly resolved values.
   */
  public static TextProcessor newInstance(CoroutineScope scope, CoroutineDispatcher capiDispatcher,
      CapiManager capiManager, AlertsModel alertsModel,
      FilteredWordsManager<Integer> filteredAlertIdManager, ShiftingPolicy shiftingPolicy,
      DeltaGenerator deltaGenerator, SessionDataCollector sessionDataCollector,
      CapiHealthCollector capiHealthCollector, StringProvider stringProvider,
      ResourceProvider resourceProvider) {
    return new TextProcessor(scope, capiDispatcher, capiManager, alertsModel, filteredAlertIdManager, shiftingPolicy, deltaGenerator, sessionDataCollector, capiHealthCollector, stringProvider, resourceProvider);
  }
}
