package com.wellaro.auth.tracking;

import dagger.internal.Factory;
import java.util.Set;
import javax.inject.Provider;

public final class WellaroAuthMetricTracker_Factory implements Factory<WellaroAuthMetricTracker> {
  private final Provider<Set<AuthMetricTracker>> trackersProvider;

  public WellaroAuthMetricTracker_Factory(Provider<Set<AuthMetricTracker>> trackersProvider) {
    this.trackersProvider = trackersProvider;
  }

  @Override
  public WellaroAuthMetricTracker get() {
    return newInstance(trackersProvider.get());
  }

  public static WellaroAuthMetricTracker_Factory create(Provider<Set<AuthMetricTracker>> trackersProvider) {
    return new WellaroAuthMetricTracker_Factory(trackersProvider);
  }

  public static WellaroAuthMetricTracker newInstance(Set<AuthMetricTracker> trackers) {
    return new WellaroAuthMetricTracker(trackers);
  }
}
