/*
 * Creates a new TokenHeadersProvider around the OAuthTokenProvider that its provider yields, once
 * per get() call. newInstance does the same for a caller that already holds the token provider.
 */
package com.wellaro.auth.headers.auth;

import com.wellaro.auth.token.provider.OAuthTokenProvider;

import javax.inject.Provider;

public final class TokenHeadersProvider_Factory implements Provider {
  private final Provider oAuthTokenProvider;

  public TokenHeadersProvider_Factory(Provider oAuthTokenProvider) {
    this.oAuthTokenProvider = oAuthTokenProvider;
  }

  public static TokenHeadersProvider_Factory create(Provider oAuthTokenProvider) {
    return new TokenHeadersProvider_Factory(oAuthTokenProvider);
  }

  public static TokenHeadersProvider newInstance(OAuthTokenProvider oAuthTokenProvider) {
    return new TokenHeadersProvider(oAuthTokenProvider);
  }

  @Override
  public TokenHeadersProvider get() {
    // Unlike the module-backed factories, no null check is applied to the result.
    return newInstance((OAuthTokenProvider) oAuthTokenProvider.get());
  }
}
