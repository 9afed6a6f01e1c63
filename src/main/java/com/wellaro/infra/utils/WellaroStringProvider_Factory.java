package com.wellaro.infra.utils;

import android.content.Context;

import javax.inject.Provider;

public final class WellaroStringProvider_Factory implements Provider {
  private final Provider contextProvider;

  public WellaroStringProvider_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WellaroStringProvider get() {
    // The Context is requested from its provider on every get(), so each WellaroStringProvider
    // receives whatever Context that provider currently supplies.
    return newInstance((Context) contextProvider.get());
  }

  public static WellaroStringProvider_Factory create(Provider contextProvider) {
    return new WellaroStringProvider_Factory(contextProvider);
  }

  public static WellaroStringProvider newInstance(Context context) {
    return new WellaroStringProvider(context);
  }
}
