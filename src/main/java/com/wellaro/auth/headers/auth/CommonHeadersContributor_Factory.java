/*
 * Builds a new CommonHeadersContributor from a ContainerIdProvider and a ClientDataProvider each
 * time get() is called. newInstance calls the constructor directly, with no null check, and lets
 * code construct the contributor without holding this factory.
 */
package com.wellaro.auth.headers.auth;

import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.unified.ClientDataProvider;

import javax.inject.Provider;

public final class CommonHeadersContributor_Factory implements Provider {
  private final Provider containerIdProvider;

  private final Provider clientDataProvider;

  public CommonHeadersContributor_Factory(Provider containerIdProvider,
      Provider clientDataProvider) {
    this.containerIdProvider = containerIdProvider;
    this.clientDataProvider = clientDataProvider;
  }

  public static CommonHeadersContributor_Factory create(
      Provider containerIdProvider, Provider clientDataProvider) {
    return new CommonHeadersContributor_Factory(containerIdProvider, clientDataProvider);
  }

  public static CommonHeadersContributor newInstance(ContainerIdProvider containerIdProvider,
      ClientDataProvider clientDataProvider) {
    return new CommonHeadersContributor(containerIdProvider, clientDataProvider);
  }

  @Override
  public CommonHeadersContributor get() {
    // Both providers are queried before construction, container id first; either cast throws
    // ClassCastException on a mismatched type.
    return newInstance((ContainerIdProvider) containerIdProvider.get(), (ClientDataProvider) clientDataProvider.get());
  }
}
