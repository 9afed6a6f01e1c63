/*
 * Builds SubmitOtBeforeStartDetector objects from a Crashlytics and a SumoLogicTracker, each held
 * behind a Provider. Storing providers rather than values defers resolving both dependencies until
 * get() runs. newInstance then constructs the detector with them in that order.
 */
package com.wellaro.sdk.core.capi.utils;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import javax.inject.Provider;

public final class SubmitOtBeforeStartDetector_Factory implements Provider {
  private final Provider<Crashlytics> crashlyticsProvider;

  private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;

  public SubmitOtBeforeStartDetector_Factory(Provider<Crashlytics> crashlyticsProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
  }

  @Override
  public SubmitOtBeforeStartDetector get() {
    // The Crashlytics provider is asked first. If it throws, the tracker provider is never called
    // and no detector is created.
    return newInstance(crashlyticsProvider.get(), sumoLogicTrackerProvider.get());
  }

  public static SubmitOtBeforeStartDetector_Factory create(
      Provider<Crashlytics> crashlyticsProvider,
      Provider<SumoLogicTracker> sumoLogicTrackerProvider) {
    return new SubmitOtBeforeStartDetector_Factory(crashlyticsProvider, sumoLogicTrackerProvider);
  }

  public static SubmitOtBeforeStartDetector newInstance(Crashlytics crashlytics,
      SumoLogicTracker sumoLogicTracker) {
    return new SubmitOtBeforeStartDetector(crashlytics, sumoLogicTracker);
  }
}
