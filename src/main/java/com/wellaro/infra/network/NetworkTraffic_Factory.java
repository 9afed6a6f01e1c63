/*
 * Produces a NetworkTraffic from an Android Context and a Crashlytics instance, fetching each from
 * its provider whenever get() runs. newInstance() does the same construction without providers,
 * for callers that already hold both objects.
 */
package com.wellaro.infra.network;

import android.content.Context;

import com.wellaro.infra.crashlytics.Crashlytics;

import javax.inject.Provider;

public final class NetworkTraffic_Factory implements Provider {
  private final Provider contextProvider;

  private final Provider crashlyticsProvider;

  public NetworkTraffic_Factory(Provider contextProvider,
      Provider crashlyticsProvider) {
    this.contextProvider = contextProvider;
    this.crashlyticsProvider = crashlyticsProvider;
  }

  @Override
  public NetworkTraffic get() {
    // Context is read before Crashlytics, and each get() yields a separate NetworkTraffic.
    return newInstance((Context) contextProvider.get(), (Crashlytics) crashlyticsProvider.get());
  }

  public static NetworkTraffic_Factory create(Provider contextProvider,
      Provider crashlyticsProvider) {
    return new NetworkTraffic_Factory(contextProvider, crashlyticsProvider);
  }

  public static NetworkTraffic newInstance(Context context, Crashlytics crashlytics) {
    return new NetworkTraffic(context, crashlytics);
  }
}
