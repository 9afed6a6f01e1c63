package com.wellaro.auth.managedmode;

import com.wellaro.auth.manager.UserInfoProvider;
import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.tracking.femetrics.FemetricsTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ManagedModeFemetricsTracker_Factory implements Factory<ManagedModeFemetricsTracker> {
  private final Provider<DispatcherProvider> dispatchersProvider;

  private final Provider<FemetricsTracker> trackerProvider;

  private final Provider<UserInfoProvider> userInfoProviderProvider;

  public ManagedModeFemetricsTracker_Factory(Provider<DispatcherProvider> dispatchersProvider, Provider<FemetricsTracker> trackerProvider, Provider<UserInfoProvider> userInfoProviderProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.trackerProvider = trackerProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
  }

  @Override
  public ManagedModeFemetricsTracker get() {
    return newInstance(dispatchersProvider.get(), trackerProvider, userInfoProviderProvider.get());
  }

  public static ManagedModeFemetricsTracker_Factory create(Provider<DispatcherProvider> dispatchersProvider, Provider<FemetricsTracker> trackerProvider, Provider<UserInfoProvider> userInfoProviderProvider) {
    return new ManagedModeFemetricsTracker_Factory(dispatchersProvider, trackerProvider, userInfoProviderProvider);
  }

  public static ManagedModeFemetricsTracker newInstance(DispatcherProvider dispatchers, Provider<FemetricsTracker> tracker, UserInfoProvider userInfoProvider) {
    return new ManagedModeFemetricsTracker(dispatchers, tracker, userInfoProvider);
  }
}
