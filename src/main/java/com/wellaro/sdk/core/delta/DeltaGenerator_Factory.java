/*
 * Supplies DeltaGenerator instances for dependency injection. The factory holds one provider per
 * constructor argument and resolves all three only when get() runs, then hands the results to
 * newInstance. Because the DeltaDebounce also comes through a provider, whether generators share a
 * debounce depends on that binding.
 */
package com.wellaro.sdk.core.delta;

import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeltaGenerator_Factory implements Provider<DeltaGenerator> {
  private final Provider<CoroutineDispatcher> capiDispatcherProvider;

  private final Provider<DeltaDebounce> debounceProvider;

  private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;

  public DeltaGenerator_Factory(Provider<CoroutineDispatcher> capiDispatcherProvider,
      Provider<DeltaDebounce> debounceProvider, Provider<SumoLogicTracker> sumoLogicTrackerProvider) {
    this.capiDispatcherProvider = capiDispatcherProvider;
    this.debounceProvider = debounceProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
  }

  @Override
  public DeltaGenerator get() {
    // The providers are resolved left to right in constructor order, and an exception from any of
    // them propagates before a DeltaGenerator is built.
    return newInstance(capiDispatcherProvider.get(), debounceProvider.get(), sumoLogicTrackerProvider.get());
  }

  /**
   * create only wraps the providers; nothing is resolved until get() is called.
   */
  public static DeltaGenerator_Factory create(Provider<CoroutineDispatcher> capiDispatcherProvider,
      Provider<DeltaDebounce> debounceProvider, Provider<SumoLogicTracker> sumoLogicTrackerProvider) {
    return new DeltaGenerator_Factory(capiDispatcherProvider, debounceProvider, sumoLogicTrackerProvider);
  }

  public static DeltaGenerator newInstance(CoroutineDispatcher capiDispatcher, DeltaDebounce debounce,
      SumoLogicTracker sumoLogicTracker) {
    return new DeltaGenerator(capiDispatcher, debounce, sumoLogicTracker);
  }
}
