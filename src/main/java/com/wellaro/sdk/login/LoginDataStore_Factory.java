/*
 * Builds a LoginDataStore around a Context taken from its provider when get() runs. newInstance
 * does the same from an existing Context.
 */
package com.wellaro.sdk.login;

import android.content.Context;

import javax.inject.Provider;

public final class LoginDataStore_Factory implements Provider<LoginDataStore> {
  private final Provider<Context> contextProvider;

  public LoginDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginDataStore get() {
    // Builds a new LoginDataStore on each call. This class keeps no instance between calls.
    return newInstance(contextProvider.get());
  }

  public static LoginDataStore_Factory create(Provider<Context> contextProvider) {
    return new LoginDataStore_Factory(contextProvider);
  }

  public static LoginDataStore newInstance(Context context) {
    return new LoginDataStore(context);
  }
}
