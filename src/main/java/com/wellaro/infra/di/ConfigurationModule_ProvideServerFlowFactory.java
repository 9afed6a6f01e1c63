package com.wellaro.infra.di;

import cv.d1_2;

import performance.logging.b_2;

import app.product.ProductConfig;

import sr.a_2;

public final class ConfigurationModule_ProvideServerFlowFactory implements a_2 {
  private final ConfigurationModule module;

  public ConfigurationModule_ProvideServerFlowFactory(ConfigurationModule module) {
    this.module = module;
  }

  @Override
  public d1_2<ProductConfig.Environment2> get() {
    return provideServerFlow(module);
  }

  public static ConfigurationModule_ProvideServerFlowFactory create(ConfigurationModule module) {
    return new ConfigurationModule_ProvideServerFlowFactory(module);
  }

  /**
   * Static so callers holding a module can skip the factory. The module's flow is passed to b_2.l
   * and then returned as the same object.
   */
  public static d1_2<ProductConfig.Environment2> provideServerFlow(ConfigurationModule instance) {
    d1_2<ProductConfig.Environment2> serverFlow = instance.provideServerFlow();
    b_2.l(serverFlow);
    return serverFlow;
  }
}
