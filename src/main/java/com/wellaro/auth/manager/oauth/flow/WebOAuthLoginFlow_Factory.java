package com.wellaro.auth.manager.oauth.flow;

import com.wellaro.auth.manager.oauth.AuthTokenGenerator;
import com.wellaro.infra.managedmode.ManagedMode;
import com.wellaro.infra.manager.ConfigurationManager;
import com.wellaro.infra.unified.ClientDataProvider;

import provider.LogoutCallProvider;

/**
 * Each get() yields a new WebOAuthLoginFlow built from freshly resolved dependencies.
 */
public final class WebOAuthLoginFlow_Factory implements LogoutCallProvider {
  private final LogoutCallProvider tokenGeneratorProvider;

  private final LogoutCallProvider configurationManagerProvider;

  private final LogoutCallProvider clientDataProvider;

  private final LogoutCallProvider managedModeProvider;

  /**
   * Fields are stored without null checks, so a null provider shows up only as a
   * NullPointerException at the first get(). Argument order must match create and newInstance,
   * since the compiler can't tell these same-typed parameters apart.
   */
  public WebOAuthLoginFlow_Factory(LogoutCallProvider tokenGeneratorProvider,
      LogoutCallProvider configurationManagerProvider, LogoutCallProvider clientDataProvider,
      LogoutCallProvider managedModeProvider) {
    this.tokenGeneratorProvider = tokenGeneratorProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.clientDataProvider = clientDataProvider;
    this.managedModeProvider = managedModeProvider;
  }

  public static WebOAuthLoginFlow_Factory create(LogoutCallProvider tokenGeneratorProvider,
      LogoutCallProvider configurationManagerProvider, LogoutCallProvider clientDataProvider,
      LogoutCallProvider managedModeProvider) {
    return new WebOAuthLoginFlow_Factory(tokenGeneratorProvider, configurationManagerProvider, clientDataProvider, managedModeProvider);
  }

  public static WebOAuthLoginFlow newInstance(AuthTokenGenerator tokenGenerator,
      ConfigurationManager configurationManager, ClientDataProvider clientDataProvider,
      ManagedMode managedMode) {
    return new WebOAuthLoginFlow(tokenGenerator, configurationManager, clientDataProvider, managedMode);
  }

  @Override
  public WebOAuthLoginFlow get() {
    // Arguments are resolved left to right, token generator first, so a failing provider stops the
    // later ones from being called.
    return newInstance((AuthTokenGenerator) tokenGeneratorProvider.get(), (ConfigurationManager) configurationManagerProvider.get(), (ClientDataProvider) clientDataProvider.get(), (ManagedMode) managedModeProvider.get());
  }
}
