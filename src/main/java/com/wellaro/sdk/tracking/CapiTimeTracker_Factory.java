/*
 * Builds CapiTimeTracker objects around a TimeProvider taken from an injected provider. get asks
 * that provider afresh and constructs a new tracker on each call.
 */
package com.wellaro.sdk.tracking;

import com.wellaro.infra.utils.TimeProvider;

import javax.inject.Provider;

public final class CapiTimeTracker_Factory implements Provider {
  private final Provider timeProvider;

  public CapiTimeTracker_Factory(Provider timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public CapiTimeTracker get() {
    // A value that is not a TimeProvider throws ClassCastException here.
    return newInstance((TimeProvider) timeProvider.get());
  }

  public static CapiTimeTracker_Factory create(Provider timeProvider) {
    return new CapiTimeTracker_Factory(timeProvider);
  }

  public static CapiTimeTracker newInstance(TimeProvider timeProvider) {
    return new CapiTimeTracker(timeProvider);
  }
}
