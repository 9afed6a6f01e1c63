/*
 * Builds CapiConnectionWarden objects that need a Crashlytics instance and a SumoLogicTracker. The
 * factory keeps one raw provider for each. get() resolves both on every call, casts them and
 * passes them to newInstance, which callers holding both objects can also use directly.
 */
package com.wellaro.sdk.core.capi.websocket.warden;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

public final class CapiConnectionWarden_Factory implements Provider {
  private final Provider crashlyticsProvider;

  private final Provider sumoLogicTrackerProvider;

  /**
   * The Crashlytics provider comes first and the SumoLogicTracker provider second. Both are
   * Provider, so a swap compiles and fails only at the casts.
   */
  public CapiConnectionWarden_Factory(
      Provider crashlyticsProvider,
      Provider sumoLogicTrackerProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
  }

  public static CapiConnectionWarden_Factory create(
      Provider crashlyticsProvider,
      Provider sumoLogicTrackerProvider) {
    // Keeps the constructor's argument order, with Crashlytics before SumoLogicTracker.
    return new CapiConnectionWarden_Factory(crashlyticsProvider, sumoLogicTrackerProvider);
  }

  public static CapiConnectionWarden newInstance(
      Crashlytics crashlytics, SumoLogicTracker sumoLogicTracker) {
    return new CapiConnectionWarden(crashlytics, sumoLogicTracker);
  }

  @Override
  public CapiConnectionWarden get() {
    // Java evaluates arguments left to right, so Crashlytics is resolved before the tracker.
    return newInstance(
        (Crashlytics) crashlyticsProvider.get(),
        (SumoLogicTracker) sumoLogicTrackerProvider.get());
  }
}
