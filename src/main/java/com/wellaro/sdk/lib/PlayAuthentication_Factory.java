/*
 * Supplies PlayAuthentication objects. get() pulls an AuthManager from the stored provider and
 * passes it to newInstance, which builds a new PlayAuthentication on every call.
 */
package com.wellaro.sdk.lib;

import com.wellaro.auth.manager.AuthManager;

import javax.inject.Provider;

public final class PlayAuthentication_Factory implements Provider<PlayAuthentication> {
  private final Provider<AuthManager> authManagerProvider;

  public PlayAuthentication_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public PlayAuthentication get() {
    // The AuthManager is fetched again on every get(). Whether calls share one manager depends on
    // that provider, not on this class.
    return newInstance(authManagerProvider.get());
  }

  public static PlayAuthentication_Factory create(Provider<AuthManager> authManagerProvider) {
    return new PlayAuthentication_Factory(authManagerProvider);
  }

  public static PlayAuthentication newInstance(AuthManager authManager) {
    return new PlayAuthentication(authManager);
  }
}
