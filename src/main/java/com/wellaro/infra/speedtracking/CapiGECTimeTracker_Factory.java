/*
 * Constructs a CapiGECTimeTracker around a TimeProvider taken from the provider stored at
 * construction, and fetches that TimeProvider again on every get().
 */
package com.wellaro.infra.speedtracking;

import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

public final class CapiGECTimeTracker_Factory implements Provider {
  private final Provider currentTimeProvider;

  public CapiGECTimeTracker_Factory(Provider currentTimeProvider) {
    this.currentTimeProvider = currentTimeProvider;
  }

  @Override
  public CapiGECTimeTracker get() {
    return newInstance((TimeProvider) currentTimeProvider.get());
  }

  public static CapiGECTimeTracker_Factory create(Provider currentTimeProvider) {
    return new CapiGECTimeTracker_Factory(currentTimeProvider);
  }

  /**
   * get() also builds through this method, and callers with a TimeProvider in hand can use it to
   * skip the factory.
   */
  public static CapiGECTimeTracker newInstance(TimeProvider currentTimeProvider) {
    return new CapiGECTimeTracker(currentTimeProvider);
  }
}
