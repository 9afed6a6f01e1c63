/*
 * Creates the GrauthApi through GrauthApiModule. get() resolves the HTTP client builder, the
 * optional debug interceptors, the common-headers and API-status interceptors and the Json
 * instance. The static provideGrauthApi then hands them to the module and null-checks what comes
 * back. create and the constructor are equivalent, and provideGrauthApi can be called directly
 * with resolved values.
 */
package com.wellaro.auth.di;

import com.wellaro.auth.api.GrauthApi;
import com.wellaro.auth.interceptor.ApiStatusInterceptor;
import com.wellaro.auth.interceptor.CommonHeadersInterceptor;
import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.infra.network.OkHttpClientBuilder;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;

import java.util.Optional;

import dagger.internal.Preconditions;

public final class GrauthApiModule_ProvideGrauthApiFactory implements Provider<GrauthApi> {
  private final GrauthApiModule module;

  private final Provider<OkHttpClientBuilder> okHttpClientBuilderProvider;

  /**
   * Yields an Optional that may be empty. It is passed to the module as is, so the module, not
   * this factory, decides what an empty value means.
   */
  private final Provider<Optional<DebugInterceptors>> debugInterceptorsProvider;

  private final Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider;

  private final Provider<ApiStatusInterceptor> apiStatusInterceptorProvider;

  private final Provider<Json> jsonProvider;

  public GrauthApiModule_ProvideGrauthApiFactory(GrauthApiModule module,
      Provider<OkHttpClientBuilder> okHttpClientBuilderProvider,
      Provider<Optional<DebugInterceptors>> debugInterceptorsProvider,
      Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider,
      Provider<ApiStatusInterceptor> apiStatusInterceptorProvider,
      Provider<Json> jsonProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
    this.commonHeadersInterceptorProvider = commonHeadersInterceptorProvider;
    this.apiStatusInterceptorProvider = apiStatusInterceptorProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public GrauthApi get() {
    // Argument order must match provideGrauthApi: common-headers comes before API-status here, the
    // reverse of the OAuthApi factory. Because the two interceptor types differ, copying the other
    // factory's order would not compile.
    return provideGrauthApi(module, okHttpClientBuilderProvider.get(), debugInterceptorsProvider.get(), commonHeadersInterceptorProvider.get(), apiStatusInterceptorProvider.get(), jsonProvider.get());
  }

  public static GrauthApiModule_ProvideGrauthApiFactory create(GrauthApiModule module,
      Provider<OkHttpClientBuilder> okHttpClientBuilderProvider,
      Provider<Optional<DebugInterceptors>> debugInterceptorsProvider,
      Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider,
      Provider<ApiStatusInterceptor> apiStatusInterceptorProvider,
      Provider<Json> jsonProvider) {
    return new GrauthApiModule_ProvideGrauthApiFactory(module, okHttpClientBuilderProvider, debugInterceptorsProvider, commonHeadersInterceptorProvider, apiStatusInterceptorProvider, jsonProvider);
  }

  public static GrauthApi provideGrauthApi(GrauthApiModule instance,
      OkHttpClientBuilder okHttpClientBuilder, Optional<DebugInterceptors> debugInterceptors,
      CommonHeadersInterceptor commonHeadersInterceptor,
      ApiStatusInterceptor apiStatusInterceptor, Json json) {
    // The module method receives each dependency already resolved and never sees the providers.
    GrauthApi api = instance.provideGrauthApi(okHttpClientBuilder, debugInterceptors, commonHeadersInterceptor, apiStatusInterceptor, json);
    // A null GrauthApi from the module raises NullPointerException here rather than reaching
    // injected classes.
    Preconditions.checkNotNull(api);
    return api;
  }
}
