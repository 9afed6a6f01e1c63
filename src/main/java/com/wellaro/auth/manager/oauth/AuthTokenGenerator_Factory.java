/*
 * Yields AuthTokenGenerator instances, each built around an OAuthStringUtils looked up from the
 * stored provider when get runs. newInstance builds one straight from a given OAuthStringUtils,
 * and nothing is cached between calls.
 */
package com.wellaro.auth.manager.oauth;

public final class AuthTokenGenerator_Factory implements javax.inject.Provider {
  private final javax.inject.Provider stringUtilsProvider;

  public AuthTokenGenerator_Factory(javax.inject.Provider stringUtilsProvider) {
    this.stringUtilsProvider = stringUtilsProvider;
  }

  public static AuthTokenGenerator_Factory create(javax.inject.Provider stringUtilsProvider) {
    return new AuthTokenGenerator_Factory(stringUtilsProvider);
  }

  public static AuthTokenGenerator newInstance(OAuthStringUtils stringUtils) {
    return new AuthTokenGenerator(stringUtils);
  }

  @Override
  public AuthTokenGenerator get() {
    return newInstance((OAuthStringUtils) stringUtilsProvider.get());
  }
}
