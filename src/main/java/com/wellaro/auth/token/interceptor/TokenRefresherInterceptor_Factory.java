package com.wellaro.auth.token.interceptor;

import com.wellaro.auth.token.TokenRefresher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenRefresherInterceptor_Factory implements Factory<TokenRefresherInterceptor> {
  private final Provider<TokenRefresher> tokenRefresherProvider;

  public TokenRefresherInterceptor_Factory(Provider<TokenRefresher> tokenRefresherProvider) {
    this.tokenRefresherProvider = tokenRefresherProvider;
  }

  @Override
  public TokenRefresherInterceptor get() {
    return newInstance(tokenRefresherProvider.get());
  }

  public static TokenRefresherInterceptor_Factory create(Provider<TokenRefresher> tokenRefresherProvider) {
    return new TokenRefresherInterceptor_Factory(tokenRefresherProvider);
  }

  public static TokenRefresherInterceptor newInstance(TokenRefresher tokenRefresher) {
    return new TokenRefresherInterceptor(tokenRefresher);
  }
}
