/*
 * Provider that builds SumologicApi from a kotlinx serialization Json and DebugInterceptors, both
 * fetched from their providers on each get call. The static provideSumologicApi passes them to
 * SumologicApiModule and throws if the module returns null.
 */
package com.wellaro.tracking.di;

import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.tracking.sumologic.api.SumologicApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SumologicApiModule_ProvideSumologicApiFactory implements Provider<SumologicApi> {
  private final SumologicApiModule module;

  /**
   * Named in full as the kotlinx.serialization Json type; no import covers it.
   */
  private final Provider<kotlinx.serialization.json.Json> jsonProvider;

  private final Provider<DebugInterceptors> debugInterceptorsProvider;

  public SumologicApiModule_ProvideSumologicApiFactory(SumologicApiModule module,
      Provider<kotlinx.serialization.json.Json> jsonProvider, Provider<DebugInterceptors> debugInterceptorsProvider) {
    this.module = module;
    this.jsonProvider = jsonProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
  }

  public static SumologicApiModule_ProvideSumologicApiFactory create(SumologicApiModule module,
      Provider<kotlinx.serialization.json.Json> jsonProvider, Provider<DebugInterceptors> debugInterceptorsProvider) {
    return new SumologicApiModule_ProvideSumologicApiFactory(module, jsonProvider, debugInterceptorsProvider);
  }

  public static SumologicApi provideSumologicApi(SumologicApiModule instance, kotlinx.serialization.json.Json json,
      DebugInterceptors debugInterceptors) {
    SumologicApi api = instance.provideSumologicApi(json, debugInterceptors);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }

  @Override
  public SumologicApi get() {
    // Json is fetched before DebugInterceptors, and nothing is cached, so the module method runs
    // on every call.
    return provideSumologicApi(module, jsonProvider.get(), debugInterceptorsProvider.get());
  }
}
