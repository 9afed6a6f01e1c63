/*
 * Supplies a CapiConfig by resolving a WellaroSessionConfig and handing it to
 * CapiConfigModule.provideCapiConfig. Each get asks the session config provider again and calls
 * the module again, because nothing in this class caches the result.
 */
package com.wellaro.sdk.di;

import com.wellaro.sdk.CapiConfig;
import com.wellaro.sdk.WellaroSessionConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CapiConfigModule_ProvideCapiConfigFactory implements Provider<CapiConfig> {
  private final CapiConfigModule module;

  private final Provider<WellaroSessionConfig> sessionConfigProvider;

  public CapiConfigModule_ProvideCapiConfigFactory(CapiConfigModule module,
      Provider<WellaroSessionConfig> sessionConfigProvider) {
    this.module = module;
    this.sessionConfigProvider = sessionConfigProvider;
  }

  @Override
  public CapiConfig get() {
    // The session config is resolved before the module runs, so any failure while building it
    // surfaces from this call.
    return provideCapiConfig(module, sessionConfigProvider.get());
  }

  public static CapiConfigModule_ProvideCapiConfigFactory create(CapiConfigModule module,
      Provider<WellaroSessionConfig> sessionConfigProvider) {
    return new CapiConfigModule_ProvideCapiConfigFactory(module, sessionConfigProvider);
  }

  public static CapiConfig provideCapiConfig(CapiConfigModule instance,
      WellaroSessionConfig sessionConfig) {
    CapiConfig capiConfig = instance.provideCapiConfig(sessionConfig);
    // Throws NullPointerException if the module returns null, so callers of get never receive a
    // null CapiConfig.
    Preconditions.checkNotNullFromProvides(capiConfig);
    return capiConfig;
  }
}
