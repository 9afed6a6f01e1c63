package com.wellaro.sdk.di;

import com.wellaro.sdk.config.ConfigManager;
import com.wellaro.sdk.config.pojo.RemoteConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the RemoteConfig the ConfigManager holds.
 */
public final class RemoteConfigModule_ProvideRemoteConfigFactory implements Provider<RemoteConfig> {
  private final RemoteConfigModule module;

  private final Provider<ConfigManager> configManagerProvider;

  public RemoteConfigModule_ProvideRemoteConfigFactory(RemoteConfigModule module,
      Provider<ConfigManager> configManagerProvider) {
    this.module = module;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public RemoteConfig get() {
    return provideRemoteConfig(module, configManagerProvider.get());
  }

  public static RemoteConfigModule_ProvideRemoteConfigFactory create(RemoteConfigModule module,
      Provider<ConfigManager> configManagerProvider) {
    return new RemoteConfigModule_ProvideRemoteConfigFactory(module, configManagerProvider);
  }

  public static RemoteConfig provideRemoteConfig(RemoteConfigModule instance,
      ConfigManager configManager) {
    RemoteConfig provided = instance.provideRemoteConfig(configManager);
    Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
