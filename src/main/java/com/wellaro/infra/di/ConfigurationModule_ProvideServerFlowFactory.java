package com.wellaro.infra.di;

import kotlinx.coroutines.flow.StateFlow;

import dagger.internal.Preconditions;

import app.product.ProductConfig;

import javax.inject.Provider;

public final class ConfigurationModule_ProvideServerFlowFactory implements Provider {
  private final ConfigurationModule module;

  public ConfigurationModule_ProvideServerFlowFactory(ConfigurationModule module) {
    this.module = module;
  }

  @Override
  public StateFlow<ProductConfig.Environment2> get() {
    return provideServerFlow(module);
  }

  public static ConfigurationModule_ProvideServerFlowFactory create(ConfigurationModule module) {
    return new ConfigurationModule_ProvideServerFlowFactory(module);
  }

  /**
   * Static so callers holding a module can skip the factory. The module's flow is passed to Preconditions.checkNotNullFromProvides
   * and then returned as the same object.
   */
  public static StateFlow<ProductConfig.Environment2> provideServerFlow(ConfigurationModule instance) {
    StateFlow<ProductConfig.Environment2> serverFlow = instance.provideServerFlow();
    Preconditions.checkNotNullFromProvides(serverFlow);
    return serverFlow;
  }
}
