package com.wellaro.infra.network.sentinel;

import android.content.Context;
import android.net.ConnectivityManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkSentinel_Factory implements Factory<NetworkSentinel> {
  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public NetworkSentinel_Factory(Provider<Context> contextProvider, Provider<ConnectivityManager> connectivityManagerProvider) {
    this.contextProvider = contextProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public NetworkSentinel get() {
    return newInstance(contextProvider.get(), connectivityManagerProvider.get());
  }

  public static NetworkSentinel_Factory create(Provider<Context> contextProvider, Provider<ConnectivityManager> connectivityManagerProvider) {
    return new NetworkSentinel_Factory(contextProvider, connectivityManagerProvider);
  }

  public static NetworkSentinel newInstance(Context context, ConnectivityManager connectivityManager) {
    return new NetworkSentinel(context, connectivityManager);
  }
}
