/*
 * Supplies a TextProcessor to the Dagger object graph by resolving eleven dependencies and passing
 * them to TextProcessorModule.provideTextProcessor. The constructor and create only store the
 * module and the providers. Each get() pulls a fresh value from every provider and hands them to
 * the static provideTextProcessor, which calls the module and rejects a null result. Because no
 * result is kept, each get() produces whatever the module returns for that call, and any sharing
 * comes from the providers' own scoping.
 */
package com.wellaro.sdk.di;

import com.wellaro.sdk.core.alerts.AlertsModel;
import com.wellaro.sdk.core.capi.CapiManager;
import com.wellaro.sdk.core.capi.health.CapiHealthCollector;
import com.wellaro.sdk.core.delta.DeltaGenerator;
import com.wellaro.sdk.core.icore.TextProcessor;
import com.wellaro.sdk.core.shift.ShiftingPolicy;
import com.wellaro.sdk.core.utils.ResourceProvider;
import com.wellaro.sdk.core.utils.StringProvider;
import com.wellaro.sdk.grammarlysuggestion.FilteredWordsManager;
import com.wellaro.sdk.monitor.SessionDataCollector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class TextProcessorModule_ProvideTextProcessorFactory implements Provider<TextProcessor> {
  private final Provider<AlertsModel> alertsModelProvider;

  private final Provider<CapiHealthCollector> capiHealthCollectorProvider;

  /**
   * Dispatcher passed separately from the coroutine scope, so the module receives both and can run
   * some work on a different dispatcher than the scope's own.
   */
  private final Provider<CoroutineDispatcher> capiDispatcherProvider;

  private final Provider<CapiManager> capiManagerProvider;

  private final Provider<DeltaGenerator> deltaGeneratorProvider;

  /**
   * Declared with the full generic type, so only a binding for FilteredWordsManager<Integer>
   * satisfies it; a manager with another type argument is a different dependency.
   */
  private final Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider;

  /**
   * The module instance whose provideTextProcessor builds the result; it is not wrapped in a
   * provider and is used as-is on each call.
   */
  private final TextProcessorModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<SessionDataCollector> sessionDataCollectorProvider;

  private final Provider<ShiftingPolicy> shiftingPolicyProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * Parameter order follows the module method's signature, not the field declaration order;
   * create, get() and the static method all pass arguments in this same sequence.
   */
  public TextProcessorModule_ProvideTextProcessorFactory(TextProcessorModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> capiDispatcherProvider,
      Provider<CapiManager> capiManagerProvider, Provider<AlertsModel> alertsModelProvider,
      Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      Provider<ShiftingPolicy> shiftingPolicyProvider,
      Provider<DeltaGenerator> deltaGeneratorProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<CapiHealthCollector> capiHealthCollectorProvider,
      Provider<StringProvider> stringProvider, Provider<ResourceProvider> resourceProvider) {
    this.module = module;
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

  /**
   * Same effect as the constructor, giving the component one static entry point that takes the
   * module and all eleven providers.
   */
  public static TextProcessorModule_ProvideTextProcessorFactory create(TextProcessorModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> capiDispatcherProvider,
      Provider<CapiManager> capiManagerProvider, Provider<AlertsModel> alertsModelProvider,
      Provider<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      Provider<ShiftingPolicy> shiftingPolicyProvider,
      Provider<DeltaGenerator> deltaGeneratorProvider,
      Provider<SessionDataCollector> sessionDataCollectorProvider,
      Provider<CapiHealthCollector> capiHealthCollectorProvider,
      Provider<StringProvider> stringProvider, Provider<ResourceProvider> resourceProvider) {
    return new TextProcessorModule_ProvideTextProcessorFactory(module, scopeProvider, capiDispatcherProvider, capiManagerProvider, alertsModelProvider, filteredAlertIdManagerProvider, shiftingPolicyProvider, deltaGeneratorProvider, sessionDataCollectorProvider, capiHealthCollectorProvider, stringProvider, resourceProvider);
  }

  /**
   * Static so the processor can be built from already-resolved values without a factory instance;
   * it adds only the null check to the module call.
   */
  public static TextProcessor provideTextProcessor(TextProcessorModule module, CoroutineScope scope,
      CoroutineDispatcher capiDispatcher, CapiManager capiManager, AlertsModel alertsModel,
      FilteredWordsManager<Integer> filteredAlertIdManager, ShiftingPolicy shiftingPolicy,
      DeltaGenerator deltaGenerator, SessionDataCollector sessionDataCollector,
      CapiHealthCollector capiHealthCollector, StringProvider stringProvider,
      ResourceProvider resourceProvider) {
    TextProcessor processor = module.provideTextProcessor(scope, capiDispatcher, capiManager, alertsModel, filteredAlertIdManager, shiftingPolicy, deltaGenerator, sessionDataCollector, capiHealthCollector, stringProvider, resourceProvider);
    // Dagger's check throws if the module returned null, so a missing processor is reported at its
    // source rather than where it is first used.
    Preconditions.checkNotNullFromProvides(processor);
    return processor;
  }

  @Override
  public TextProcessor get() {
    // Resolves all eleven providers on every call, left to right; an exception from any of them
    // stops creation before the module runs.
    return provideTextProcessor(module, scopeProvider.get(), capiDispatcherProvider.get(), capiManagerProvider.get(), alertsModelProvider.get(), filteredAlertIdManagerProvider.get(), shiftingPolicyProvider.get(), deltaGeneratorProvider.get(), sessionDataCollectorProvider.get(), capiHealthCollectorProvider.get(), stringProvider.get(), resourceProvider.get());
  }
}
