/*
 * Supplies a SuggestionHealthMonitor to the Dagger object graph by taking one value from each of
 * six providers and handing them to SuggestionHealthMonitorModule. An instance built by the
 * constructor or create keeps the module and the providers. Each get() resolves every provider
 * again and forwards the values to the static provideSuggestionHealthMonitor, which can also be
 * called directly with values already in hand. Nothing is cached here, so whether callers share
 * one monitor depends on how the providers and component are scoped.
 */
package com.wellaro.sdk.di;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.utils.IdContainer;
import com.wellaro.infra.utils.SdkTimeProvider;
import com.wellaro.sdk.monitor.SessionInfoStore;
import com.wellaro.sdk.monitor.SuggestionHealthMonitor;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SuggestionHealthMonitorModule_ProvideSuggestionHealthMonitorFactory implements Provider<SuggestionHealthMonitor> {
  private final Provider<Crashlytics> crashlyticsProvider;

  private final Provider<IdContainer> idContainerProvider;

  /**
   * Held directly rather than through a Provider because its method performs the actual
   * construction on every call.
   */
  private final SuggestionHealthMonitorModule module;

  private final Provider<SessionInfoStore> sessionInfoDataStoreProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<SdkTimeProvider> timeProvider;

  private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;

  public SuggestionHealthMonitorModule_ProvideSuggestionHealthMonitorFactory(
      SuggestionHealthMonitorModule module, Provider<CoroutineScope> scopeProvider,
      Provider<IdContainer> idContainerProvider, Provider<SdkTimeProvider> timeProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<SessionInfoStore> sessionInfoDataStoreProvider,
      Provider<Crashlytics> crashlyticsProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.idContainerProvider = idContainerProvider;
    this.timeProvider = timeProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.sessionInfoDataStoreProvider = sessionInfoDataStoreProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  public static SuggestionHealthMonitorModule_ProvideSuggestionHealthMonitorFactory create(
      SuggestionHealthMonitorModule module, Provider<CoroutineScope> scopeProvider,
      Provider<IdContainer> idContainerProvider, Provider<SdkTimeProvider> timeProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider,
      Provider<SessionInfoStore> sessionInfoDataStoreProvider,
      Provider<Crashlytics> crashlyticsProvider) {
    return new SuggestionHealthMonitorModule_ProvideSuggestionHealthMonitorFactory(module, scopeProvider, idContainerProvider, timeProvider, sumoLogicTrackerProvider, sessionInfoDataStoreProvider, crashlyticsProvider);
  }

  /**
   * Static so a component can build the monitor from already-resolved values without creating a
   * factory instance.
   */
  public static SuggestionHealthMonitor provideSuggestionHealthMonitor(
      SuggestionHealthMonitorModule module, CoroutineScope scope, IdContainer idContainer,
      SdkTimeProvider timeProvider, SumoLogicTracker sumoLogicTracker,
      SessionInfoStore sessionInfoDataStore, Crashlytics crashlytics) {
    SuggestionHealthMonitor monitor = module.provideSuggestionHealthMonitor(scope, idContainer, timeProvider, sumoLogicTracker, sessionInfoDataStore, crashlytics);
    // Dagger's check throws if the module method returned null, so a null monitor fails here
    // instead of at some later injection site.
    Preconditions.checkNotNullFromProvides(monitor);
    return monitor;
  }

  @Override
  public SuggestionHealthMonitor get() {
    // Calls all six providers on every invocation, in the module method's parameter order; if any
    // provider throws, the module is never reached and nothing is built.
    return provideSuggestionHealthMonitor(module, scopeProvider.get(), idContainerProvider.get(), timeProvider.get(), sumoLogicTrackerProvider.get(), sessionInfoDataStoreProvider.get(), crashlyticsProvider.get());
  }
}
