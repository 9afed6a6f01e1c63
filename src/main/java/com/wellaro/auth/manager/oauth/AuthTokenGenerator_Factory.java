package com.wellaro.auth.manager.oauth;

/**
 * Each get() returns a new AuthTokenGenerator built on a freshly resolved OAuthStringUtils.
 */
public final class AuthTokenGenerator_Factory implements ha.a_2 {
  private final ha.a_2 stringUtilsProvider;

  public AuthTokenGenerator_Factory(ha.a_2 stringUtilsProvider) {
    this.stringUtilsProvider = stringUtilsProvider;
  }

  public static AuthTokenGenerator_Factory create(ha.a_2 stringUtilsProvider) {
    return new AuthTokenGenerator_Factory(stringUtilsProvider);
  }

  public static AuthTokenGenerator newInstance(OAuthStringUtils stringUtils) {
    return new AuthTokenGenerator(stringUtils);
  }

  @Override
  public AuthTokenGenerator get() {
    // A wrongly bound type fails here as ClassCastException.
    return newInstance((OAuthStringUtils) stringUtilsProvider.get());
  }
}
