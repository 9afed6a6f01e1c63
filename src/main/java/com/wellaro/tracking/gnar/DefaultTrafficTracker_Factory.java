/*
 * Creates DefaultTrafficTracker objects that wrap a NetworkTraffic value taken from the injected
 * provider when get is called, so each tracker gets whatever that provider returns at that moment.
 */
package com.wellaro.tracking.gnar;

import com.wellaro.infra.network.NetworkTraffic;

import javax.inject.Provider;

public final class DefaultTrafficTracker_Factory implements Provider {
  private final Provider networkTrafficProvider;

  public DefaultTrafficTracker_Factory(Provider networkTrafficProvider) {
    this.networkTrafficProvider = networkTrafficProvider;
  }

  @Override
  public DefaultTrafficTracker get() {
    // The cast fails with ClassCastException if the provider yields some other type.
    return newInstance((NetworkTraffic) networkTrafficProvider.get());
  }

  public static DefaultTrafficTracker_Factory create(
      Provider networkTrafficProvider) {
    return new DefaultTrafficTracker_Factory(networkTrafficProvider);
  }

  public static DefaultTrafficTracker newInstance(NetworkTraffic networkTraffic) {
    return new DefaultTrafficTracker(networkTraffic);
  }
}
