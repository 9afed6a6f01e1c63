/*
 * Builds DefaultInstallTracker objects from five collaborators: coroutine dispatchers, an
 * AdjustTracker, an InstallTrackerDataStore, a TimeProvider and an AnalyticsTracker. The
 * constructor or create stores the providers for them, and they are read only inside get. Each get
 * call queries all five in declared order and constructs a new tracker. Any sharing of these
 * collaborators is therefore decided by the providers passed in.
 */
package com.wellaro.tracking.adjust;

import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.tracking.googleanalytics.AnalyticsTracker;

import javax.inject.Provider;

public final class DefaultInstallTracker_Factory implements Provider {
  private final Provider dispatchersProvider;

  private final Provider adjustTrackerProvider;

  /**
   * Its value must be an InstallTrackerDataStore or a subtype, or the cast in get throws
   * ClassCastException.
   */
  private final Provider dataStoreProvider;

  private final Provider timeProvider;

  private final Provider analyticsTrackerProvider;

  public DefaultInstallTracker_Factory(Provider dispatchersProvider,
      Provider adjustTrackerProvider, Provider dataStoreProvider,
      Provider timeProvider, Provider analyticsTrackerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.adjustTrackerProvider = adjustTrackerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.timeProvider = timeProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public DefaultInstallTracker get() {
    return newInstance((DispatcherProvider) dispatchersProvider.get(), (AdjustTracker) adjustTrackerProvider.get(), (InstallTrackerDataStore) dataStoreProvider.get(), (TimeProvider) timeProvider.get(), (AnalyticsTracker) analyticsTrackerProvider.get());
  }

  public static DefaultInstallTracker_Factory create(Provider dispatchersProvider,
      Provider adjustTrackerProvider, Provider dataStoreProvider,
      Provider timeProvider, Provider analyticsTrackerProvider) {
    return new DefaultInstallTracker_Factory(dispatchersProvider, adjustTrackerProvider, dataStoreProvider, timeProvider, analyticsTrackerProvider);
  }

  /**
   * Takes the values directly, for callers that build the tracker without providers. The argument
   * order matches the constructor.
   */
  public static DefaultInstallTracker newInstance(DispatcherProvider dispatchers,
      AdjustTracker adjustTracker, InstallTrackerDataStore dataStore, TimeProvider timeProvider,
      AnalyticsTracker analyticsTracker) {
    return new DefaultInstallTracker(dispatchers, adjustTracker, dataStore, timeProvider, analyticsTracker);
  }
}
