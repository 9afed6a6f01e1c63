/*
 * Supplies the ConfigApi that ConfigApiModule builds from the DebugInterceptors and a Moshi
 * instance. get resolves the interceptors first and Moshi second, then the static provide method
 * calls the module and refuses a null result. Nothing is cached, so each get runs the module again
 * with freshly resolved dependencies.
 */
package com.wellaro.sdk.di;

import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.sdk.config.api.ConfigApi;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigApiModule_ProvideConfigApiFactory implements Provider<ConfigApi> {
  private final ConfigApiModule module;

  private final Provider<DebugInterceptors> debugInterceptorsProvider;

  private final Provider<Moshi> moshiProvider;

  public ConfigApiModule_ProvideConfigApiFactory(ConfigApiModule module,
      Provider<DebugInterceptors> debugInterceptorsProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ConfigApi get() {
    return provideConfigApi(module, debugInterceptorsProvider.get(), moshiProvider.get());
  }

  public static ConfigApiModule_ProvideConfigApiFactory create(ConfigApiModule module,
      Provider<DebugInterceptors> debugInterceptorsProvider, Provider<Moshi> moshiProvider) {
    return new ConfigApiModule_ProvideConfigApiFactory(module, debugInterceptorsProvider, moshiProvider);
  }

  public static ConfigApi provideConfigApi(ConfigApiModule instance,
      DebugInterceptors debugInterceptors, Moshi moshi) {
    ConfigApi configApi = instance.provideConfigApi(debugInterceptors, moshi);
    // A null ConfigApi from the module is reported as a NullPointerException at this point.
    Preconditions.checkNotNullFromProvides(configApi);
    return configApi;
  }
}
