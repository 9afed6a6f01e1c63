package com.wellaro.auth.token.interceptor;

import com.wellaro.auth.headers.capi.OAuthCapiHeadersContributor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CapiHeadersInterceptor_Factory implements Factory<CapiHeadersInterceptor> {
  private final Provider<OAuthCapiHeadersContributor> capiHeadersContributorProvider;

  public CapiHeadersInterceptor_Factory(Provider<OAuthCapiHeadersContributor> capiHeadersContributorProvider) {
    this.capiHeadersContributorProvider = capiHeadersContributorProvider;
  }

  @Override
  public CapiHeadersInterceptor get() {
    return newInstance(capiHeadersContributorProvider.get());
  }

  public static CapiHeadersInterceptor_Factory create(Provider<OAuthCapiHeadersContributor> capiHeadersContributorProvider) {
    return new CapiHeadersInterceptor_Factory(capiHeadersContributorProvider);
  }

  public static CapiHeadersInterceptor newInstance(OAuthCapiHeadersContributor capiHeadersContributor) {
    return new CapiHeadersInterceptor(capiHeadersContributor);
  }
}
