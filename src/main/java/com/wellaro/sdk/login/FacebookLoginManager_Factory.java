/*
 * Builds FacebookLoginManager instances from five providers, one of which yields the Facebook
 * SDK's LoginManager. get() resolves all five in constructor order (context, auth manager,
 * container id provider, login data store, LoginManager) and forwards them to newInstance, so each
 * call produces a new manager. create() is a static alias for the constructor, and nothing here
 * checks for null.
 */
package com.wellaro.sdk.login;

import android.content.Context;

import com.wellaro.auth.manager.AuthManager;
import com.wellaro.infra.ContainerIdProvider;

import javax.inject.Provider;

import com.facebook.login.LoginManager;

public final class FacebookLoginManager_Factory implements Provider<FacebookLoginManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ContainerIdProvider> containerIdProvider;

  private final Provider<LoginDataStore> loginDataStoreProvider;

  /**
   * Supplies com.facebook.login.LoginManager. LoginModule_Companion_ProvidesLoginManagerFactory in
   * this package is also a provider of this type, and it rejects null results.
   */
  private final Provider<LoginManager> loginManagerProvider;

  public FacebookLoginManager_Factory(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<ContainerIdProvider> containerIdProvider,
      Provider<LoginDataStore> loginDataStoreProvider,
      Provider<LoginManager> loginManagerProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.containerIdProvider = containerIdProvider;
    this.loginDataStoreProvider = loginDataStoreProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public FacebookLoginManager get() {
    // Providers are called left to right and only when get() runs. A provider that throws stops
    // the rest, and no manager is built.
    return newInstance(contextProvider.get(), authManagerProvider.get(), containerIdProvider.get(), loginDataStoreProvider.get(), loginManagerProvider.get());
  }

  public static FacebookLoginManager_Factory create(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<ContainerIdProvider> containerIdProvider,
      Provider<LoginDataStore> loginDataStoreProvider,
      Provider<LoginManager> loginManagerProvider) {
    return new FacebookLoginManager_Factory(contextProvider, authManagerProvider, containerIdProvider, loginDataStoreProvider, loginManagerProvider);
  }

  public static FacebookLoginManager newInstance(Context context, AuthManager authManager,
      ContainerIdProvider containerIdProvider, LoginDataStore loginDataStore,
      LoginManager loginManager) {
    return new FacebookLoginManager(context, authManager, containerIdProvider, loginDataStore, loginManager);
  }
}
