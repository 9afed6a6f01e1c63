package com.wellaro.sdk.core.capi.websocket.warden;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import inject.LogoutCallProvider;

public final class CapiConnectionWarden_Factory implements LogoutCallProvider {
  private final LogoutCallProvider crashlyticsProvider;

  private final LogoutCallProvider sumoLogicTrackerProvider;

  /**
   * The Crashlytics provider comes first and the SumoLogicTracker provider second. Both are
   * LogoutCallProvider, so a swap compiles and fails only at the casts.
   */
  public CapiConnectionWarden_Factory(
      LogoutCallProvider crashlyticsProvider,
      LogoutCallProvider sumoLogicTrackerProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
  }

  public static CapiConnectionWarden_Factory create(
      LogoutCallProvider crashlyticsProvider,
      LogoutCallProvider sumoLogicTrackerProvider) {
    return new CapiConnectionWarden_Factory(crashlyticsProvider, sumoLogicTrackerProvider);
  }

  public static CapiConnectionWarden newInstance(
      Crashlytics crashlytics, SumoLogicTracker sumoLogicTracker) {
    return new CapiConnectionWarden(crashlytics, sumoLogicTracker);
  }

  /**
   * Returns a new warden on each call. With a mistyped provider the ClassCastException surfaces
   * here, not when the factory is created.
   */
  @Override
  public CapiConnectionWarden get() {
    return newInstance(
        (Crashlytics) crashlyticsProvider.get(),
        (SumoLogicTracker) sumoLogicTrackerProvider.get());
  }
}
