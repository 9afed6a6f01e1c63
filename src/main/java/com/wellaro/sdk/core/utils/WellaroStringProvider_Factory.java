package com.wellaro.sdk.core.utils;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a WellaroStringProvider from the Context its Provider returns at get() time. Which
 * Context that is depends on the binding.
 */
public final class WellaroStringProvider_Factory implements Provider<WellaroStringProvider> {
  private final Provider<Context> contextProvider;

  public WellaroStringProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WellaroStringProvider get() {
    return newInstance(contextProvider.get());
  }

  public static WellaroStringProvider_Factory create(Provider<Context> contextProvider) {
    return new WellaroStringProvider_Factory(contextProvider);
  }

  public static WellaroStringProvider newInstance(Context context) {
    return new WellaroStringProvider(context);
  }
}
