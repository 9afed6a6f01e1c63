package com.wellaro.tracking.di;

import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.tracking.sumologic.api.SumologicApi;

import performance.logging.b_2;

import sr.a_2;

/**
 * Factory for SumologicApi; each get() fetches fresh values from both providers and the module
 * builds the api again.
 */
public final class SumologicApiModule_ProvideSumologicApiFactory implements a_2<SumologicApi> {
  private final SumologicApiModule module;

  private final a_2<ov.a_2> jsonProvider;

  private final a_2<DebugInterceptors> debugInterceptorsProvider;

  public SumologicApiModule_ProvideSumologicApiFactory(SumologicApiModule module,
      a_2<ov.a_2> jsonProvider, a_2<DebugInterceptors> debugInterceptorsProvider) {
    this.module = module;
    this.jsonProvider = jsonProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
  }

  public static SumologicApiModule_ProvideSumologicApiFactory create(SumologicApiModule module,
      a_2<ov.a_2> jsonProvider, a_2<DebugInterceptors> debugInterceptorsProvider) {
    return new SumologicApiModule_ProvideSumologicApiFactory(module, jsonProvider, debugInterceptorsProvider);
  }

  public static SumologicApi provideSumologicApi(SumologicApiModule instance, ov.a_2 json,
      DebugInterceptors debugInterceptors) {
    SumologicApi api = instance.provideSumologicApi(json, debugInterceptors);
    b_2.l(api);
    return api;
  }

  @Override
  public SumologicApi get() {
    return provideSumologicApi(module, jsonProvider.get(), debugInterceptorsProvider.get());
  }
}
