/*
 * Supplies SdkAuthFlowFactory objects from three providers stored at construction. Each get()
 * reads all three and passes the results to the constructor, in order: auth manager, container ID
 * provider, configuration manager. create is a static shortcut for the constructor, and
 * newInstance builds directly from ready objects without touching any provider.
 */
package com.wellaro.auth.login.flow.sdk;

import com.wellaro.auth.manager.AuthManager;
import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.manager.ConfigurationManager;

import javax.inject.Provider;

public final class SdkAuthFlowFactory_Factory implements Provider {
  private final Provider<AuthManager> authManagerProvider;

  /**
   * Holds a provider whose value is itself a ContainerIdProvider; get() unwraps it once per call
   * and passes on the resolved object, not this provider.
   */
  private final Provider<ContainerIdProvider> containerIdProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public SdkAuthFlowFactory_Factory(Provider<AuthManager> authManagerProvider,
      Provider<ContainerIdProvider> containerIdProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.containerIdProvider = containerIdProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public SdkAuthFlowFactory get() {
    // All three providers are asked anew on each call, from left to right. An exception from any
    // of them reaches the caller before the constructor runs.
    return newInstance(authManagerProvider.get(), containerIdProvider.get(), configurationManagerProvider.get());
  }

  public static SdkAuthFlowFactory_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<ContainerIdProvider> containerIdProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new SdkAuthFlowFactory_Factory(authManagerProvider, containerIdProvider, configurationManagerProvider);
  }

  public static SdkAuthFlowFactory newInstance(AuthManager authManager,
      ContainerIdProvider containerIdProvider, ConfigurationManager configurationManager) {
    return new SdkAuthFlowFactory(authManager, containerIdProvider, configurationManager);
  }
}
