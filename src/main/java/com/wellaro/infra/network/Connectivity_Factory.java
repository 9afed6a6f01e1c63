package com.wellaro.infra.network;

import android.net.ConnectivityManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class Connectivity_Factory implements Factory<Connectivity> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public Connectivity_Factory(Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public Connectivity get() {
    return newInstance(connectivityManagerProvider.get());
  }

  public static Connectivity_Factory create(Provider<ConnectivityManager> connectivityManagerProvider) {
    return new Connectivity_Factory(connectivityManagerProvider);
  }

  public static Connectivity newInstance(ConnectivityManager connectivityManager) {
    return new Connectivity(connectivityManager);
  }
}
