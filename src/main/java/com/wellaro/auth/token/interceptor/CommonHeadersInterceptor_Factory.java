package com.wellaro.auth.token.interceptor;

import com.wellaro.auth.headers.auth.CommonHeadersContributor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommonHeadersInterceptor_Factory implements Factory<CommonHeadersInterceptor> {
  private final Provider<CommonHeadersContributor> commonHeadersContributorProvider;

  public CommonHeadersInterceptor_Factory(Provider<CommonHeadersContributor> commonHeadersContributorProvider) {
    this.commonHeadersContributorProvider = commonHeadersContributorProvider;
  }

  @Override
  public CommonHeadersInterceptor get() {
    return newInstance(commonHeadersContributorProvider.get());
  }

  public static CommonHeadersInterceptor_Factory create(Provider<CommonHeadersContributor> commonHeadersContributorProvider) {
    return new CommonHeadersInterceptor_Factory(commonHeadersContributorProvider);
  }

  public static CommonHeadersInterceptor newInstance(CommonHeadersContributor commonHeadersContributor) {
    return new CommonHeadersInterceptor(commonHeadersContributor);
  }
}
