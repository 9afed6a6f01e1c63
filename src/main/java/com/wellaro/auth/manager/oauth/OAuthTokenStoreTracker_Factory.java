package com.wellaro.auth.manager.oauth;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.tracking.femetrics.AuthFeTracker;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

/**
 * Each get() builds a new OAuthTokenStoreTracker from freshly resolved crash, log and metrics
 * trackers.
 */
public final class OAuthTokenStoreTracker_Factory implements ha.a_2 {
  private final ha.a_2 crashlyticsProvider;

  private final ha.a_2 sumoLogicTrackerProvider;

  private final ha.a_2 authFeTrackerProvider;

  /**
   * Three arguments share one declared type, so a swap compiles and fails as ClassCastException
   * only at get(). Their order must match newInstance.
   */
  public OAuthTokenStoreTracker_Factory(ha.a_2 crashlyticsProvider,
      ha.a_2 sumoLogicTrackerProvider, ha.a_2 authFeTrackerProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.authFeTrackerProvider = authFeTrackerProvider;
  }

  public static OAuthTokenStoreTracker_Factory create(ha.a_2 crashlyticsProvider,
      ha.a_2 sumoLogicTrackerProvider, ha.a_2 authFeTrackerProvider) {
    return new OAuthTokenStoreTracker_Factory(crashlyticsProvider, sumoLogicTrackerProvider, authFeTrackerProvider);
  }

  public static OAuthTokenStoreTracker newInstance(Crashlytics crashlytics,
      SumoLogicTracker sumoLogicTracker, AuthFeTracker authFeTracker) {
    return new OAuthTokenStoreTracker(crashlytics, sumoLogicTracker, authFeTracker);
  }

  @Override
  public OAuthTokenStoreTracker get() {
    return newInstance((Crashlytics) crashlyticsProvider.get(), (SumoLogicTracker) sumoLogicTrackerProvider.get(), (AuthFeTracker) authFeTrackerProvider.get());
  }
}
