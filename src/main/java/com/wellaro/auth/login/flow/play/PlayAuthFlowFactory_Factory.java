/*
 * Supplies PlayAuthFlowFactory objects for injection. It holds a provider for the auth manager and
 * one for the configuration manager, and each get() asks both for a value and passes the results
 * to the constructor. The static create wraps two providers in a factory, while newInstance skips
 * providers when the caller already has the objects.
 */
package com.wellaro.auth.login.flow.play;

import com.wellaro.auth.manager.AuthManager;
import com.wellaro.infra.manager.ConfigurationManager;

import javax.inject.Provider;

public final class PlayAuthFlowFactory_Factory implements Provider {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public PlayAuthFlowFactory_Factory(Provider<AuthManager> authManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public PlayAuthFlowFactory get() {
    // The auth manager is fetched before the configuration manager, and both are resolved on every
    // call, so nothing is cached here and each call builds a new PlayAuthFlowFactory.
    return newInstance(authManagerProvider.get(), configurationManagerProvider.get());
  }

  public static PlayAuthFlowFactory_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new PlayAuthFlowFactory_Factory(authManagerProvider, configurationManagerProvider);
  }

  public static PlayAuthFlowFactory newInstance(AuthManager authManager,
      ConfigurationManager configurationManager) {
    return new PlayAuthFlowFactory(authManager, configurationManager);
  }
}
