/*
 * Supplies TokenRefresher objects built from an Android Context, the user repository, the token
 * API, the token repository and a cookies extractor. get() resolves the five providers in that
 * order on each call and hands the values to newInstance, which calls the constructor with the
 * same order. create is the static equivalent of the constructor. Since the order is repeated in
 * the constructor, create, get() and newInstance, adding or moving a dependency means editing all
 * four.
 */
package com.wellaro.auth.token;

import android.content.Context;

import com.wellaro.auth.api.TokenApi;
import com.wellaro.auth.token.repo.TokenRepository;
import com.wellaro.auth.user.UserRepository;
import com.wellaro.auth.utils.CookiesExtractor;

import javax.inject.Provider;

public final class TokenRefresher_Factory implements Provider {
  /**
   * Provider of the Android Context handed to TokenRefresher; this class only passes it through
   * and never reads from it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TokenApi> tokenApiProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<CookiesExtractor> cookiesExtractorProvider;

  public TokenRefresher_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<TokenApi> tokenApiProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<CookiesExtractor> cookiesExtractorProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.tokenApiProvider = tokenApiProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.cookiesExtractorProvider = cookiesExtractorProvider;
  }

  @Override
  public TokenRefresher get() {
    // Nothing is cached. A second get() asks every provider again and returns a separate
    // TokenRefresher, built from whatever those providers return at that time.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), tokenApiProvider.get(), tokenRepositoryProvider.get(), cookiesExtractorProvider.get());
  }

  public static TokenRefresher_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<TokenApi> tokenApiProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<CookiesExtractor> cookiesExtractorProvider) {
    return new TokenRefresher_Factory(contextProvider, userRepositoryProvider, tokenApiProvider, tokenRepositoryProvider, cookiesExtractorProvider);
  }

  public static TokenRefresher newInstance(Context context, UserRepository userRepository,
      TokenApi tokenApi, TokenRepository tokenRepository, CookiesExtractor cookiesExtractor) {
    return new TokenRefresher(context, userRepository, tokenApi, tokenRepository, cookiesExtractor);
  }
}
