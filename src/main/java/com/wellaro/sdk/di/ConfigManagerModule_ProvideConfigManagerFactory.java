/*
 * Supplies a ConfigManager that ConfigManagerModule assembles from a CoroutineScope, a
 * TimeProvider, a ConfigWorker and a ConfigRepository. get resolves all four providers in that
 * order on every call and passes the instances to the static provideConfigManager, which delegates
 * to the module and rejects null. Unlike the CapiManager factory, this one resolves every
 * dependency before the module runs.
 */
package com.wellaro.sdk.di;

import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.sdk.config.ConfigManager;
import com.wellaro.sdk.config.api.ConfigWorker;
import com.wellaro.sdk.config.repository.ConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ConfigManagerModule_ProvideConfigManagerFactory implements Provider<ConfigManager> {
  private final ConfigManagerModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ConfigWorker> configWorkerProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  public ConfigManagerModule_ProvideConfigManagerFactory(ConfigManagerModule module,
      Provider<CoroutineScope> scopeProvider, Provider<TimeProvider> timeProvider,
      Provider<ConfigWorker> configWorkerProvider,
      Provider<ConfigRepository> configRepoProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.timeProvider = timeProvider;
    this.configWorkerProvider = configWorkerProvider;
    this.configRepoProvider = configRepoProvider;
  }

  @Override
  public ConfigManager get() {
    // Arguments are evaluated left to right, so if resolving the worker throws, the repository
    // provider is never asked.
    return provideConfigManager(module, scopeProvider.get(), timeProvider.get(), configWorkerProvider.get(), configRepoProvider.get());
  }

  public static ConfigManagerModule_ProvideConfigManagerFactory create(ConfigManagerModule module,
      Provider<CoroutineScope> scopeProvider, Provider<TimeProvider> timeProvider,
      Provider<ConfigWorker> configWorkerProvider,
      Provider<ConfigRepository> configRepoProvider) {
    return new ConfigManagerModule_ProvideConfigManagerFactory(module, scopeProvider, timeProvider, configWorkerProvider, configRepoProvider);
  }

  public static ConfigManager provideConfigManager(ConfigManagerModule instance,
      CoroutineScope scope, TimeProvider timeProvider, ConfigWorker configWorker,
      ConfigRepository configRepository) {
    // Because this method is static, it can also be called directly with ready instances, skipping
    // the providers entirely.
    ConfigManager configManager = instance.provideConfigManager(scope, timeProvider, configWorker, configRepository);
    // Guarantees a non-null ConfigManager; a null from the module throws NullPointerException.
    Preconditions.checkNotNullFromProvides(configManager);
    return configManager;
  }
}
