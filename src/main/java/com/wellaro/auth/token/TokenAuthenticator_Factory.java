/*
 * Supplies TokenAuthenticator objects: get() resolves a TokenRefresher and a TokenRepository from
 * the stored providers and passes them to the constructor. create and newInstance offer the same
 * build from providers or from ready values.
 */
package com.wellaro.auth.token;

import com.wellaro.auth.token.repo.TokenRepository;

import javax.inject.Provider;

public final class TokenAuthenticator_Factory implements Provider {
  private final Provider<TokenRefresher> tokenRefresherProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public TokenAuthenticator_Factory(Provider<TokenRefresher> tokenRefresherProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.tokenRefresherProvider = tokenRefresherProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // The refresher is resolved first. An exception from either provider reaches the caller, and
    // no authenticator is built.
    return newInstance(tokenRefresherProvider.get(), tokenRepositoryProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<TokenRefresher> tokenRefresherProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    return new TokenAuthenticator_Factory(tokenRefresherProvider, tokenRepositoryProvider);
  }

  public static TokenAuthenticator newInstance(TokenRefresher tokenRefresher,
      TokenRepository tokenRepository) {
    return new TokenAuthenticator(tokenRefresher, tokenRepository);
  }
}
