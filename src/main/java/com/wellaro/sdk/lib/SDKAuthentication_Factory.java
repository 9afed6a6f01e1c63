/*
 * Supplies SDKAuthentication objects by resolving an AuthManager through its provider when get()
 * runs and handing it to the static newInstance wrapper around the constructor.
 */
package com.wellaro.sdk.lib;

import com.wellaro.auth.manager.AuthManager;

import javax.inject.Provider;

public final class SDKAuthentication_Factory implements Provider<SDKAuthentication> {
  private final Provider<AuthManager> authManagerProvider;

  public SDKAuthentication_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SDKAuthentication get() {
    return newInstance(authManagerProvider.get());
  }

  public static SDKAuthentication_Factory create(Provider<AuthManager> authManagerProvider) {
    return new SDKAuthentication_Factory(authManagerProvider);
  }

  /**
   * Callers that already hold an AuthManager can call this directly and skip the provider. No null
   * check is made on the argument.
   */
  public static SDKAuthentication newInstance(AuthManager authManager) {
    return new SDKAuthentication(authManager);
  }
}
