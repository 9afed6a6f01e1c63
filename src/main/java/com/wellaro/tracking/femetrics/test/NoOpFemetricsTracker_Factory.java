/*
 * Produces NoOpFemetricsTracker objects, a new one per get call, from a stateless shared factory.
 */
package com.wellaro.tracking.femetrics.test;

import javax.inject.Provider;

public final class NoOpFemetricsTracker_Factory implements Provider {
  @Override
  public NoOpFemetricsTracker get() {
    return newInstance();
  }

  public static NoOpFemetricsTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpFemetricsTracker newInstance() {
    return new NoOpFemetricsTracker();
  }

  public static final class InstanceHolder {
    private static final NoOpFemetricsTracker_Factory INSTANCE = new NoOpFemetricsTracker_Factory();

    private InstanceHolder() {}
  }
}
