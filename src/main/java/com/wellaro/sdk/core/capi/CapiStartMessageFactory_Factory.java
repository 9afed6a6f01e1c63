/*
 * Builds CapiStartMessageFactory objects from a stored provider of ClientDataProvider. get() asks
 * that provider for a value on each call, casts it from the raw Provider type and hands it to
 * newInstance.
 */
package com.wellaro.sdk.core.capi;

import com.wellaro.infra.unified.ClientDataProvider;

import javax.inject.Provider;

public final class CapiStartMessageFactory_Factory implements Provider {
  private final Provider clientDataProvider;

  public CapiStartMessageFactory_Factory(Provider clientDataProvider) {
    this.clientDataProvider = clientDataProvider;
  }

  public static CapiStartMessageFactory_Factory create(
      Provider clientDataProvider) {
    return new CapiStartMessageFactory_Factory(clientDataProvider);
  }

  public static CapiStartMessageFactory newInstance(ClientDataProvider clientDataProvider) {
    return new CapiStartMessageFactory(clientDataProvider);
  }

  @Override
  public CapiStartMessageFactory get() {
    // A provider that yields any other type fails here with ClassCastException.
    return newInstance((ClientDataProvider) clientDataProvider.get());
  }
}
