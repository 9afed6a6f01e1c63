package com.wellaro.auth.di;

import com.wellaro.auth.api.GrauthApi;
import com.wellaro.auth.interceptor.ApiStatusInterceptor;
import com.wellaro.auth.interceptor.CommonHeadersInterceptor;
import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.infra.network.OkHttpClientBuilder;

import json.LogMessageSupplier;

import inject.LogoutCallProvider;

import java.util.Optional;

import checks.Preconditions;

/**
 * Supplies the GrauthApi built by the module. The HTTP client builder, interceptors and JSON
 * supplier are resolved again on every get() and then passed to the module.
 */
public final class GrauthApiModule_ProvideGrauthApiFactory implements LogoutCallProvider<GrauthApi> {
  private final GrauthApiModule module;

  private final LogoutCallProvider<OkHttpClientBuilder> okHttpClientBuilderProvider;

  private final LogoutCallProvider<Optional<DebugInterceptors>> debugInterceptorsProvider;

  private final LogoutCallProvider<CommonHeadersInterceptor> commonHeadersInterceptorProvider;

  private final LogoutCallProvider<ApiStatusInterceptor> apiStatusInterceptorProvider;

  private final LogoutCallProvider<LogMessageSupplier> jsonProvider;

  public GrauthApiModule_ProvideGrauthApiFactory(GrauthApiModule module,
      LogoutCallProvider<OkHttpClientBuilder> okHttpClientBuilderProvider,
      LogoutCallProvider<Optional<DebugInterceptors>> debugInterceptorsProvider,
      LogoutCallProvider<CommonHeadersInterceptor> commonHeadersInterceptorProvider,
      LogoutCallProvider<ApiStatusInterceptor> apiStatusInterceptorProvider,
      LogoutCallProvider<LogMessageSupplier> jsonProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
    this.commonHeadersInterceptorProvider = commonHeadersInterceptorProvider;
    this.apiStatusInterceptorProvider = apiStatusInterceptorProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public GrauthApi get() {
    // The debug interceptors come as an Optional that may be empty, and it is passed through
    // unchanged, so the module deals with the absent case.
    return provideGrauthApi(module, okHttpClientBuilderProvider.get(), debugInterceptorsProvider.get(), commonHeadersInterceptorProvider.get(), apiStatusInterceptorProvider.get(), jsonProvider.get());
  }

  public static GrauthApiModule_ProvideGrauthApiFactory create(GrauthApiModule module,
      LogoutCallProvider<OkHttpClientBuilder> okHttpClientBuilderProvider,
      LogoutCallProvider<Optional<DebugInterceptors>> debugInterceptorsProvider,
      LogoutCallProvider<CommonHeadersInterceptor> commonHeadersInterceptorProvider,
      LogoutCallProvider<ApiStatusInterceptor> apiStatusInterceptorProvider,
      LogoutCallProvider<LogMessageSupplier> jsonProvider) {
    return new GrauthApiModule_ProvideGrauthApiFactory(module, okHttpClientBuilderProvider, debugInterceptorsProvider, commonHeadersInterceptorProvider, apiStatusInterceptorProvider, jsonProvider);
  }

  /**
   * The common headers interceptor comes before the API status interceptor here, which is the
   * reverse of the OAuthApi factory. The two types differ, so a swapped order fails to compile
   * rather than miswiring.
   */
  public static GrauthApi provideGrauthApi(GrauthApiModule instance,
      OkHttpClientBuilder okHttpClientBuilder, Optional<DebugInterceptors> debugInterceptors,
      CommonHeadersInterceptor commonHeadersInterceptor,
      ApiStatusInterceptor apiStatusInterceptor, LogMessageSupplier json) {
    GrauthApi api = instance.provideGrauthApi(okHttpClientBuilder, debugInterceptors, commonHeadersInterceptor, apiStatusInterceptor, json);
    // checkNotNull enforces that the module never hands back null, so a missing API fails here at
    // injection time instead of on the first request.
    Preconditions.checkNotNull(api);
    return api;
  }
}
