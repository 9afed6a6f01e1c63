/*
 * Provider that builds GnarApi by handing GnarApiModule an ApiBuilder taken from its own provider.
 * The static provideGnarApi makes the call and throws if the module returns null.
 */
package com.wellaro.tracking.di;

import com.wellaro.infra.network.ApiBuilder;
import com.wellaro.tracking.gnar.api.GnarApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GnarApiModule_ProvideGnarApiFactory implements Provider<GnarApi> {
  private final GnarApiModule module;

  private final Provider<ApiBuilder> apiBuilderProvider;

  public GnarApiModule_ProvideGnarApiFactory(GnarApiModule module,
      Provider<ApiBuilder> apiBuilderProvider) {
    this.module = module;
    this.apiBuilderProvider = apiBuilderProvider;
  }

  public static GnarApiModule_ProvideGnarApiFactory create(GnarApiModule module,
      Provider<ApiBuilder> apiBuilderProvider) {
    return new GnarApiModule_ProvideGnarApiFactory(module, apiBuilderProvider);
  }

  public static GnarApi provideGnarApi(GnarApiModule instance, ApiBuilder apiBuilder) {
    GnarApi api = instance.provideGnarApi(apiBuilder);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }

  @Override
  public GnarApi get() {
    // The ApiBuilder is fetched on each get call, not when the factory is created.
    return provideGnarApi(module, apiBuilderProvider.get());
  }
}
