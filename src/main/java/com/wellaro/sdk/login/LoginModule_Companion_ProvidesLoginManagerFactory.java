/*
 * Exposes the Facebook SDK LoginManager returned by LoginModule.Companion.providesLoginManager()
 * as a Provider. create() hands out one shared factory instance held by InstanceHolder.
 */
package com.wellaro.sdk.login;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.facebook.login.LoginManager;

public final class LoginModule_Companion_ProvidesLoginManagerFactory implements Provider<LoginManager> {
  @Override
  public LoginManager get() {
    return providesLoginManager();
  }

  public static LoginModule_Companion_ProvidesLoginManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginManager providesLoginManager() {
    LoginManager loginManager = LoginModule.Companion.providesLoginManager();
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the companion method
    // returns null, so callers of get() never receive null.
    Preconditions.checkNotNullFromProvides(loginManager);
    return loginManager;
  }

  public static final class InstanceHolder {
    private static final LoginModule_Companion_ProvidesLoginManagerFactory INSTANCE = new LoginModule_Companion_ProvidesLoginManagerFactory();

    private InstanceHolder() {}
  }
}
