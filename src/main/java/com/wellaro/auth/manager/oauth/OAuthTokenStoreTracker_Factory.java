/*
 * Produces OAuthTokenStoreTracker objects connected to three tracking dependencies: a crash
 * reporter, a SumoLogicTracker and an AuthFeTracker. The three providers are stored at
 * construction and resolved only inside get, in that order, so building the factory does not
 * create any of the reporting dependencies. newInstance offers the same construction for callers
 * that already hold the three objects.
 */
package com.wellaro.auth.manager.oauth;

import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.tracking.femetrics.AuthFeTracker;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

public final class OAuthTokenStoreTracker_Factory implements javax.inject.Provider {
  private final javax.inject.Provider crashlyticsProvider;

  private final javax.inject.Provider sumoLogicTrackerProvider;

  private final javax.inject.Provider authFeTrackerProvider;

  public OAuthTokenStoreTracker_Factory(javax.inject.Provider crashlyticsProvider,
      javax.inject.Provider sumoLogicTrackerProvider, javax.inject.Provider authFeTrackerProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    this.authFeTrackerProvider = authFeTrackerProvider;
  }

  public static OAuthTokenStoreTracker_Factory create(javax.inject.Provider crashlyticsProvider,
      javax.inject.Provider sumoLogicTrackerProvider, javax.inject.Provider authFeTrackerProvider) {
    return new OAuthTokenStoreTracker_Factory(crashlyticsProvider, sumoLogicTrackerProvider, authFeTrackerProvider);
  }

  public static OAuthTokenStoreTracker newInstance(Crashlytics crashlytics,
      SumoLogicTracker sumoLogicTracker, AuthFeTracker authFeTracker) {
    return new OAuthTokenStoreTracker(crashlytics, sumoLogicTracker, authFeTracker);
  }

  @Override
  public OAuthTokenStoreTracker get() {
    // A failure in any of the three lookups propagates out of get, and no tracker is returned.
    return newInstance((Crashlytics) crashlyticsProvider.get(), (SumoLogicTracker) sumoLogicTrackerProvider.get(), (AuthFeTracker) authFeTrackerProvider.get());
  }
}
