/*
 * Builds an AuthFeTracker around a FemetricsTracker taken from an injected Provider. get asks that
 * provider again on every call and passes the result to newInstance, which calls the constructor.
 */
package com.wellaro.tracking.femetrics;

import javax.inject.Provider;

public final class AuthFeTracker_Factory implements Provider {
  private final Provider trackerProvider;

  public AuthFeTracker_Factory(Provider trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AuthFeTracker get() {
    return newInstance((FemetricsTracker) trackerProvider.get());
  }

  public static AuthFeTracker_Factory create(Provider trackerProvider) {
    return new AuthFeTracker_Factory(trackerProvider);
  }

  public static AuthFeTracker newInstance(FemetricsTracker tracker) {
    return new AuthFeTracker(tracker);
  }
}
