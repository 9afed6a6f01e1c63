/*
 * Supplies DefaultInstallTracker instances wired from four providers: coroutine dispatchers, the
 * AdjustTracker, the install data store and a time source. Building the factory only stores the
 * providers. get() resolves all four and passes them, in constructor order, to newInstance, which
 * is the one place the tracker is built.
 */
package com.wellaro.tracking.install;

import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

public final class DefaultInstallTracker_Factory implements Provider<DefaultInstallTracker> {
  private final Provider<DispatcherProvider> dispatchersProvider;

  private final Provider<AdjustTracker> adjustTrackerProvider;

  private final Provider<InstallTrackerDataStore> dataStoreProvider;

  private final Provider<TimeProvider> timeProvider;

  public DefaultInstallTracker_Factory(Provider<DispatcherProvider> dispatchersProvider,
      Provider<AdjustTracker> adjustTrackerProvider,
      Provider<InstallTrackerDataStore> dataStoreProvider, Provider<TimeProvider> timeProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.adjustTrackerProvider = adjustTrackerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public DefaultInstallTracker get() {
    // Each call yields a new DefaultInstallTracker. Whether its AdjustTracker and data store are
    // shared with other callers depends on the providers passed in, not on this class.
    return newInstance(dispatchersProvider.get(), adjustTrackerProvider.get(), dataStoreProvider.get(), timeProvider.get());
  }

  public static DefaultInstallTracker_Factory create(
      Provider<DispatcherProvider> dispatchersProvider,
      Provider<AdjustTracker> adjustTrackerProvider,
      Provider<InstallTrackerDataStore> dataStoreProvider, Provider<TimeProvider> timeProvider) {
    return new DefaultInstallTracker_Factory(dispatchersProvider, adjustTrackerProvider, dataStoreProvider, timeProvider);
  }

  public static DefaultInstallTracker newInstance(DispatcherProvider dispatchers,
      AdjustTracker adjustTracker, InstallTrackerDataStore dataStore, TimeProvider timeProvider) {
    return new DefaultInstallTracker(dispatchers, adjustTracker, dataStore, timeProvider);
  }
}
