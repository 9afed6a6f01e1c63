/*
 * Creates a new WebOAuthLoginFlow each time get() is called, taking the token generator,
 * configuration manager, client data and managed mode from their providers at that moment. The
 * providers are stored from construction without a null check. A null provider therefore fails,
 * with a NullPointerException, only when get() runs.
 */
package com.wellaro.auth.manager.oauth.flow;

import com.wellaro.auth.manager.oauth.AuthTokenGenerator;
import com.wellaro.infra.managedmode.ManagedMode;
import com.wellaro.infra.manager.ConfigurationManager;
import com.wellaro.infra.unified.ClientDataProvider;

import javax.inject.Provider;

public final class WebOAuthLoginFlow_Factory implements Provider {
  private final Provider tokenGeneratorProvider;

  private final Provider configurationManagerProvider;

  /**
   * Despite the missing Provider suffix, this holds a provider of ClientDataProvider, which get()
   * resolves and casts, not the ClientDataProvider itself.
   */
  private final Provider clientDataProvider;

  private final Provider managedModeProvider;

  public WebOAuthLoginFlow_Factory(Provider tokenGeneratorProvider,
      Provider configurationManagerProvider, Provider clientDataProvider,
      Provider managedModeProvider) {
    this.tokenGeneratorProvider = tokenGeneratorProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.clientDataProvider = clientDataProvider;
    this.managedModeProvider = managedModeProvider;
  }

  public static WebOAuthLoginFlow_Factory create(Provider tokenGeneratorProvider,
      Provider configurationManagerProvider, Provider clientDataProvider,
      Provider managedModeProvider) {
    return new WebOAuthLoginFlow_Factory(tokenGeneratorProvider, configurationManagerProvider, clientDataProvider, managedModeProvider);
  }

  /**
   * Entry point for callers that already hold the four resolved objects; it bypasses the stored
   * providers entirely.
   */
  public static WebOAuthLoginFlow newInstance(AuthTokenGenerator tokenGenerator,
      ConfigurationManager configurationManager, ClientDataProvider clientDataProvider,
      ManagedMode managedMode) {
    return new WebOAuthLoginFlow(tokenGenerator, configurationManager, clientDataProvider, managedMode);
  }

  @Override
  public WebOAuthLoginFlow get() {
    return newInstance((AuthTokenGenerator) tokenGeneratorProvider.get(), (ConfigurationManager) configurationManagerProvider.get(), (ClientDataProvider) clientDataProvider.get(), (ManagedMode) managedModeProvider.get());
  }
}
