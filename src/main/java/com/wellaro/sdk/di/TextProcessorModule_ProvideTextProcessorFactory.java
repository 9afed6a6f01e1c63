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

import performance.logging.b_2;

import sr.a_2;

import zu.a0_2;
import zu.e0_2;

/**
 * Builds a TextProcessor from the module and eleven resolved dependencies. Nothing is cached, so
 * every get() produces whatever the module's provide method returns for that call.
 */
public final class TextProcessorModule_ProvideTextProcessorFactory implements a_2<TextProcessor> {
  private final a_2<AlertsModel> alertsModelProvider;

  private final a_2<CapiHealthCollector> capiHealthCollectorProvider;

  private final a_2<a0_2> capiDispatcherProvider;

  private final a_2<CapiManager> capiManagerProvider;

  private final a_2<DeltaGenerator> deltaGeneratorProvider;

  private final a_2<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider;

  private final TextProcessorModule module;

  private final a_2<e0_2> scopeProvider;

  private final a_2<SessionDataCollector> sessionDataCollectorProvider;

  private final a_2<ShiftingPolicy> shiftingPolicyProvider;

  private final a_2<ResourceProvider> resourceProvider;

  private final a_2<StringProvider> stringProvider;

  /**
   * The parameter order differs from the field declaration order. create and provideTextProcessor
   * use this same order, so a new dependency has to be added in the same position in all three.
   */
  public TextProcessorModule_ProvideTextProcessorFactory(TextProcessorModule module,
      a_2<e0_2> scopeProvider,
      a_2<a0_2> capiDispatcherProvider,
      a_2<CapiManager> capiManagerProvider, a_2<AlertsModel> alertsModelProvider,
      a_2<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      a_2<ShiftingPolicy> shiftingPolicyProvider,
      a_2<DeltaGenerator> deltaGeneratorProvider,
      a_2<SessionDataCollector> sessionDataCollectorProvider,
      a_2<CapiHealthCollector> capiHealthCollectorProvider,
      a_2<StringProvider> stringProvider, a_2<ResourceProvider> resourceProvider) {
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
   * Only forwards to the constructor. The argument list must stay aligned with it, including
   * stringProvider coming before resourceProvider.
   */
  public static TextProcessorModule_ProvideTextProcessorFactory create(TextProcessorModule module,
      a_2<e0_2> scopeProvider,
      a_2<a0_2> capiDispatcherProvider,
      a_2<CapiManager> capiManagerProvider, a_2<AlertsModel> alertsModelProvider,
      a_2<FilteredWordsManager<Integer>> filteredAlertIdManagerProvider,
      a_2<ShiftingPolicy> shiftingPolicyProvider,
      a_2<DeltaGenerator> deltaGeneratorProvider,
      a_2<SessionDataCollector> sessionDataCollectorProvider,
      a_2<CapiHealthCollector> capiHealthCollectorProvider,
      a_2<StringProvider> stringProvider, a_2<ResourceProvider> resourceProvider) {
    return new TextProcessorModule_ProvideTextProcessorFactory(module, scopeProvider, capiDispatcherProvider, capiManagerProvider, alertsModelProvider, filteredAlertIdManagerProvider, shiftingPolicyProvider, deltaGeneratorProvider, sessionDataCollectorProvider, capiHealthCollectorProvider, stringProvider, resourceProvider);
  }

  /**
   * Usable without a factory instance. Every dependency must already be resolved here, and none is
   * looked up lazily.
   */
  public static TextProcessor provideTextProcessor(TextProcessorModule module, e0_2 scope,
      a0_2 capiDispatcher, CapiManager capiManager, AlertsModel alertsModel,
      FilteredWordsManager<Integer> filteredAlertIdManager, ShiftingPolicy shiftingPolicy,
      DeltaGenerator deltaGenerator, SessionDataCollector sessionDataCollector,
      CapiHealthCollector capiHealthCollector, StringProvider stringProvider,
      ResourceProvider resourceProvider) {
    TextProcessor processor = module.provideTextProcessor(scope, capiDispatcher, capiManager, alertsModel, filteredAlertIdManager, shiftingPolicy, deltaGenerator, sessionDataCollector, capiHealthCollector, stringProvider, resourceProvider);
    b_2.l(processor);
    return processor;
  }

  @Override
  public TextProcessor get() {
    // All eleven sources are resolved eagerly on every call, in parameter order, even if the
    // module ignores some of them.
    return provideTextProcessor(module, scopeProvider.get(), capiDispatcherProvider.get(), capiManagerProvider.get(), alertsModelProvider.get(), filteredAlertIdManagerProvider.get(), shiftingPolicyProvider.get(), deltaGeneratorProvider.get(), sessionDataCollectorProvider.get(), capiHealthCollectorProvider.get(), stringProvider.get(), resourceProvider.get());
  }
}
