package com.wellaro.auth.token.interceptor;

import com.wellaro.auth.token.repo.TokenRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthHeadersInterceptor_Factory implements Factory<AuthHeadersInterceptor> {
  private final Provider<TokenRepository> tokenRepositoryProvider;

  public AuthHeadersInterceptor_Factory(Provider<TokenRepository> tokenRepositoryProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public AuthHeadersInterceptor get() {
    return newInstance(tokenRepositoryProvider.get());
  }

  public static AuthHeadersInterceptor_Factory create(Provider<TokenRepository> tokenRepositoryProvider) {
    return new AuthHeadersInterceptor_Factory(tokenRepositoryProvider);
  }

  public static AuthHeadersInterceptor newInstance(TokenRepository tokenRepository) {
    return new AuthHeadersInterceptor(tokenRepository);
  }
}
