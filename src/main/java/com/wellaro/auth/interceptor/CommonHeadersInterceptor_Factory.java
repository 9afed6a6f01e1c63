/*
 * Wraps a CommonHeadersContributor in a new CommonHeadersInterceptor on each get() call, fetching
 * the contributor from its provider first. PropertiesApiModule_ProvidePropertiesApiFactory takes a
 * CommonHeadersInterceptor as one of its inputs.
 */
package com.wellaro.auth.interceptor;

import com.wellaro.auth.headers.auth.CommonHeadersContributor;

import javax.inject.Provider;

public final class CommonHeadersInterceptor_Factory implements Provider {
  private final Provider commonHeadersContributorProvider;

  public CommonHeadersInterceptor_Factory(
      Provider commonHeadersContributorProvider) {
    this.commonHeadersContributorProvider = commonHeadersContributorProvider;
  }

  public static CommonHeadersInterceptor_Factory create(
      Provider commonHeadersContributorProvider) {
    return new CommonHeadersInterceptor_Factory(commonHeadersContributorProvider);
  }

  public static CommonHeadersInterceptor newInstance(CommonHeadersContributor commonHeadersContributor) {
    // The constructor result is returned as is, with no null check.
    return new CommonHeadersInterceptor(commonHeadersContributor);
  }

  @Override
  public CommonHeadersInterceptor get() {
    return newInstance((CommonHeadersContributor) commonHeadersContributorProvider.get());
  }
}
