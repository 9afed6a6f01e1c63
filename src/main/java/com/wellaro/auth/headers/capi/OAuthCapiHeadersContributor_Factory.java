/*
 * Creates an OAuthCapiHeadersContributor from the same two inputs the common headers contributor
 * factory uses, a ContainerIdProvider and a ClientDataProvider. Both are resolved on each get()
 * call, and the constructor is reached through newInstance. Nothing is cached, so each call yields
 * a new contributor.
 */
package com.wellaro.auth.headers.capi;

import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.unified.ClientDataProvider;

import javax.inject.Provider;

public final class OAuthCapiHeadersContributor_Factory implements Provider {
  private final Provider containerIdProvider;

  private final Provider clientDataProvider;

  public OAuthCapiHeadersContributor_Factory(Provider containerIdProvider,
      Provider clientDataProvider) {
    this.containerIdProvider = containerIdProvider;
    this.clientDataProvider = clientDataProvider;
  }

  public static OAuthCapiHeadersContributor_Factory create(
      Provider containerIdProvider, Provider clientDataProvider) {
    return new OAuthCapiHeadersContributor_Factory(containerIdProvider, clientDataProvider);
  }

  public static OAuthCapiHeadersContributor newInstance(ContainerIdProvider containerIdProvider,
      ClientDataProvider clientDataProvider) {
    return new OAuthCapiHeadersContributor(containerIdProvider, clientDataProvider);
  }

  @Override
  public OAuthCapiHeadersContributor get() {
    // The container id provider is queried first, then the client data provider.
    return newInstance((ContainerIdProvider) containerIdProvider.get(), (ClientDataProvider) clientDataProvider.get());
  }
}
