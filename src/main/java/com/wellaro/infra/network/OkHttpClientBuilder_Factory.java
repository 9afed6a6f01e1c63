/*
 * Makes an OkHttpClientBuilder around the ManagedMode supplied by its provider. Each get() asks
 * that provider again and returns a new builder.
 */
package com.wellaro.infra.network;

import com.wellaro.infra.managedmode.ManagedMode;

import javax.inject.Provider;

public final class OkHttpClientBuilder_Factory implements Provider {
  private final Provider managedModeProvider;

  public OkHttpClientBuilder_Factory(Provider managedModeProvider) {
    this.managedModeProvider = managedModeProvider;
  }

  @Override
  public OkHttpClientBuilder get() {
    return newInstance((ManagedMode) managedModeProvider.get());
  }

  public static OkHttpClientBuilder_Factory create(Provider managedModeProvider) {
    return new OkHttpClientBuilder_Factory(managedModeProvider);
  }

  /**
   * Static path for callers that already hold a ManagedMode and need no Provider.
   */
  public static OkHttpClientBuilder newInstance(ManagedMode managedMode) {
    return new OkHttpClientBuilder(managedMode);
  }
}
