/*
 * Builds CapiRequestFactory objects around an OAuthCapiHeadersContributor. The stored provider is
 * asked for a contributor on each get(), and the value is cast from the raw Provider type and
 * passed to newInstance. Callers that already hold a contributor can use newInstance directly.
 */
package com.wellaro.sdk.core.capi.websocket;

import com.wellaro.auth.headers.capi.OAuthCapiHeadersContributor;

import javax.inject.Provider;

public final class CapiRequestFactory_Factory implements Provider {
  private final Provider oauthContributorProvider;

  public CapiRequestFactory_Factory(Provider oauthContributorProvider) {
    this.oauthContributorProvider = oauthContributorProvider;
  }

  public static CapiRequestFactory_Factory create(Provider oauthContributorProvider) {
    return new CapiRequestFactory_Factory(oauthContributorProvider);
  }

  public static CapiRequestFactory newInstance(OAuthCapiHeadersContributor oauthContributor) {
    return new CapiRequestFactory(oauthContributor);
  }

  @Override
  public CapiRequestFactory get() {
    return newInstance((OAuthCapiHeadersContributor) oauthContributorProvider.get());
  }
}
