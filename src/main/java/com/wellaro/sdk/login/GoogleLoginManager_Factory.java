/*
 * Creates GoogleLoginManager instances from five providers, including one for
 * GoogleLoginActivityResultHandler, so building a manager also resolves a handler through that
 * provider. Unlike FacebookLoginManager_Factory, the Context comes last here. The order is
 * container id provider, login data store, auth manager, result handler, context, and it must
 * match the GoogleLoginManager constructor. get() calls each provider once per invocation and
 * returns a new manager.
 */
package com.wellaro.sdk.login;

import android.content.Context;

import com.wellaro.auth.manager.AuthManager;
import com.wellaro.infra.ContainerIdProvider;

import javax.inject.Provider;

public final class GoogleLoginManager_Factory implements Provider<GoogleLoginManager> {
  private final Provider<ContainerIdProvider> containerIdProvider;

  private final Provider<LoginDataStore> loginDataStoreProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Resolved on every get(). GoogleLoginActivityResultHandler_Factory itself builds a new handler
   * per call, so whether managers share a handler depends on how this provider is bound.
   */
  private final Provider<GoogleLoginActivityResultHandler> googleLoginActivityResultHandlerProvider;

  private final Provider<Context> contextProvider;

  public GoogleLoginManager_Factory(Provider<ContainerIdProvider> containerIdProvider,
      Provider<LoginDataStore> loginDataStoreProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<GoogleLoginActivityResultHandler> googleLoginActivityResultHandlerProvider,
      Provider<Context> contextProvider) {
    this.containerIdProvider = containerIdProvider;
    this.loginDataStoreProvider = loginDataStoreProvider;
    this.authManagerProvider = authManagerProvider;
    this.googleLoginActivityResultHandlerProvider = googleLoginActivityResultHandlerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleLoginManager get() {
    // Left-to-right evaluation means the Context is fetched last. An exception from an earlier
    // provider leaves the later ones uncalled.
    return newInstance(containerIdProvider.get(), loginDataStoreProvider.get(), authManagerProvider.get(), googleLoginActivityResultHandlerProvider.get(), contextProvider.get());
  }

  public static GoogleLoginManager_Factory create(
      Provider<ContainerIdProvider> containerIdProvider,
      Provider<LoginDataStore> loginDataStoreProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<GoogleLoginActivityResultHandler> googleLoginActivityResultHandlerProvider,
      Provider<Context> contextProvider) {
    return new GoogleLoginManager_Factory(containerIdProvider, loginDataStoreProvider, authManagerProvider, googleLoginActivityResultHandlerProvider, contextProvider);
  }

  public static GoogleLoginManager newInstance(ContainerIdProvider containerIdProvider,
      LoginDataStore loginDataStore, AuthManager authManager,
      GoogleLoginActivityResultHandler googleLoginActivityResultHandler, Context context) {
    return new GoogleLoginManager(containerIdProvider, loginDataStore, authManager, googleLoginActivityResultHandler, context);
  }
}
