/*
 * Builds CapiStartFailedMonitor objects from four injected providers: dispatchers, the SDK state
 * holder, Crashlytics and the SumoLogic tracker. The constructor or create only stores the
 * providers. get pulls one value from each and hands them to newInstance, which calls the
 * monitor's constructor. Nothing is cached, so each get yields a new monitor.
 */
package com.wellaro.sdk.monitor;

import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.sdk.state.SdkStateHolder;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

public final class CapiStartFailedMonitor_Factory implements Provider {
  /**
   * Held as a raw Provider, so the element type is checked only by the casts in get.
   */
  private final Provider dispatchersProvider;

  private final Provider sdkStateHolderProvider;

  private final Provider crashlyticsProvider;

  private final Provider sumoLogicTrackerProvider;

  public CapiStartFailedMonitor_Factory(Provider dispatchersProvider,
      Provider sdkStateHolderProvider, Provider crashlyticsProvider,
      Provider sumoLogicTrackerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.sdkStateHolderProvider = sdkStateHolderProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
  }

  @Override
  public CapiStartFailedMonitor get() {
    // Java evaluates arguments left to right, so the providers are queried in declared order. A
    // value of the wrong type throws ClassCastException before the monitor's constructor runs.
    return newInstance((DispatcherProvider) dispatchersProvider.get(), (SdkStateHolder) sdkStateHolderProvider.get(), (Crashlytics) crashlyticsProvider.get(), (SumoLogicTracker) sumoLogicTrackerProvider.get());
  }

  public static CapiStartFailedMonitor_Factory create(Provider dispatchersProvider,
      Provider sdkStateHolderProvider, Provider crashlyticsProvider,
      Provider sumoLogicTrackerProvider) {
    return new CapiStartFailedMonitor_Factory(dispatchersProvider, sdkStateHolderProvider, crashlyticsProvider, sumoLogicTrackerProvider);
  }

  public static CapiStartFailedMonitor newInstance(DispatcherProvider dispatchers,
      SdkStateHolder sdkStateHolder, Crashlytics crashlytics, SumoLogicTracker sumoLogicTracker) {
    return new CapiStartFailedMonitor(dispatchers, sdkStateHolder, crashlytics, sumoLogicTracker);
  }
}
