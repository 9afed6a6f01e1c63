package com.wellaro.sdk.core.utils;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a WellaroResourceProvider from the Context its Provider returns at get() time. Which
 * Context that is depends on the binding.
 */
public final class WellaroResourceProvider_Factory implements Provider<WellaroResourceProvider> {
  private final Provider<Context> contextProvider;

  public WellaroResourceProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WellaroResourceProvider get() {
    return newInstance(contextProvider.get());
  }

  public static WellaroResourceProvider_Factory create(Provider<Context> contextProvider) {
    return new WellaroResourceProvider_Factory(contextProvider);
  }

  public static WellaroResourceProvider newInstance(Context context) {
    return new WellaroResourceProvider(context);
  }
}
