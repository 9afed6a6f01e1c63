package com.wellaro.tracking.di;

import com.wellaro.infra.network.ApiBuilder;
import com.wellaro.tracking.gnar.api.GnarApi;

import performance.logging.b_2;

import sr.a_2;

/**
 * Factory for GnarApi; each get() fetches an ApiBuilder from apiBuilderProvider and runs the
 * module method again.
 */
public final class GnarApiModule_ProvideGnarApiFactory implements a_2<GnarApi> {
  private final GnarApiModule module;

  private final a_2<ApiBuilder> apiBuilderProvider;

  public GnarApiModule_ProvideGnarApiFactory(GnarApiModule module,
      a_2<ApiBuilder> apiBuilderProvider) {
    this.module = module;
    this.apiBuilderProvider = apiBuilderProvider;
  }

  public static GnarApiModule_ProvideGnarApiFactory create(GnarApiModule module,
      a_2<ApiBuilder> apiBuilderProvider) {
    return new GnarApiModule_ProvideGnarApiFactory(module, apiBuilderProvider);
  }

  public static GnarApi provideGnarApi(GnarApiModule instance, ApiBuilder apiBuilder) {
    GnarApi api = instance.provideGnarApi(apiBuilder);
    b_2.l(api);
    return api;
  }

  @Override
  public GnarApi get() {
    return provideGnarApi(module, apiBuilderProvider.get());
  }
}
