package com.wellaro.infra.speedtracking;

import com.wellaro.infra.utils.TimeProvider;

import provider.LogoutCallProvider;

public final class CapiGECTimeTracker_Factory implements LogoutCallProvider {
  private final LogoutCallProvider currentTimeProvider;

  public CapiGECTimeTracker_Factory(LogoutCallProvider currentTimeProvider) {
    this.currentTimeProvider = currentTimeProvider;
  }

  @Override
  public CapiGECTimeTracker get() {
    // The TimeProvider is resolved on each get(), so each tracker may receive a different one,
    // depending on how that provider is scoped.
    return newInstance((TimeProvider) currentTimeProvider.get());
  }

  public static CapiGECTimeTracker_Factory create(LogoutCallProvider currentTimeProvider) {
    return new CapiGECTimeTracker_Factory(currentTimeProvider);
  }

  public static CapiGECTimeTracker newInstance(TimeProvider currentTimeProvider) {
    return new CapiGECTimeTracker(currentTimeProvider);
  }
}
