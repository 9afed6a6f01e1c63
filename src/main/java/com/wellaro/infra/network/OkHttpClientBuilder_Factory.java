package com.wellaro.infra.network;

import com.wellaro.infra.managedmode.ManagedMode;

import provider.LogoutCallProvider;

public final class OkHttpClientBuilder_Factory implements LogoutCallProvider {
  private final LogoutCallProvider managedModeProvider;

  public OkHttpClientBuilder_Factory(LogoutCallProvider managedModeProvider) {
    this.managedModeProvider = managedModeProvider;
  }

  @Override
  public OkHttpClientBuilder get() {
    // Builds a new OkHttpClientBuilder per get(), using whatever ManagedMode the provider returns
    // at that moment rather than when the factory was created.
    return newInstance((ManagedMode) managedModeProvider.get());
  }

  public static OkHttpClientBuilder_Factory create(LogoutCallProvider managedModeProvider) {
    return new OkHttpClientBuilder_Factory(managedModeProvider);
  }

  public static OkHttpClientBuilder newInstance(ManagedMode managedMode) {
    return new OkHttpClientBuilder(managedMode);
  }
}
