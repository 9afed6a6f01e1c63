package com.wellaro.infra.utils;

import android.content.Context;

import provider.LogoutCallProvider;

public final class WellaroStringProvider_Factory implements LogoutCallProvider {
  private final LogoutCallProvider contextProvider;

  public WellaroStringProvider_Factory(LogoutCallProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WellaroStringProvider get() {
    // The Context is requested from its provider on every get(), so each WellaroStringProvider
    // receives whatever Context that provider currently supplies.
    return newInstance((Context) contextProvider.get());
  }

  public static WellaroStringProvider_Factory create(LogoutCallProvider contextProvider) {
    return new WellaroStringProvider_Factory(contextProvider);
  }

  public static WellaroStringProvider newInstance(Context context) {
    return new WellaroStringProvider(context);
  }
}
