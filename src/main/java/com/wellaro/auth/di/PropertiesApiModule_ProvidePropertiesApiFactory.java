/*
 * Supplies a PropertiesApi to Dagger by delegating to PropertiesApiModule.providePropertiesApi. On
 * each get() call it resolves, in this order, an OkHttpClientBuilder, the two interceptors, an
 * Optional of DebugInterceptors and a Json instance from the stored providers. It then passes
 * them, with the module, to the static providePropertiesApi, which rejects a null result. The
 * static create and providePropertiesApi let callers build the factory, or call the module,
 * without first holding an instance of this class.
 */
package com.wellaro.auth.di;

import com.wellaro.auth.api.PropertiesApi;
import com.wellaro.auth.interceptor.ApiStatusInterceptor;
import com.wellaro.auth.interceptor.CommonHeadersInterceptor;
import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.infra.network.OkHttpClientBuilder;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;

import java.util.Optional;

import dagger.internal.Preconditions;

public final class PropertiesApiModule_ProvidePropertiesApiFactory implements Provider {
  private final PropertiesApiModule module;

  private final Provider okHttpClientBuilderProvider;

  private final Provider commonHeadersInterceptorProvider;

  private final Provider apiStatusInterceptorProvider;

  /**
   * Yields an Optional, so the graph still resolves when no debug interceptors exist; the raw
   * Optional cast in get() cannot check the element type.
   */
  private final Provider debugInterceptorsProvider;

  private final Provider jsonProvider;

  public PropertiesApiModule_ProvidePropertiesApiFactory(PropertiesApiModule module,
      Provider okHttpClientBuilderProvider,
      Provider commonHeadersInterceptorProvider,
      Provider apiStatusInterceptorProvider,
      Provider debugInterceptorsProvider, Provider jsonProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.commonHeadersInterceptorProvider = commonHeadersInterceptorProvider;
    this.apiStatusInterceptorProvider = apiStatusInterceptorProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
    this.jsonProvider = jsonProvider;
  }

  public static PropertiesApiModule_ProvidePropertiesApiFactory create(
      PropertiesApiModule module, Provider okHttpClientBuilderProvider,
      Provider commonHeadersInterceptorProvider,
      Provider apiStatusInterceptorProvider,
      Provider debugInterceptorsProvider, Provider jsonProvider) {
    return new PropertiesApiModule_ProvidePropertiesApiFactory(module, okHttpClientBuilderProvider, commonHeadersInterceptorProvider, apiStatusInterceptorProvider, debugInterceptorsProvider, jsonProvider);
  }

  public static PropertiesApi providePropertiesApi(PropertiesApiModule instance,
      OkHttpClientBuilder okHttpClientBuilder,
      CommonHeadersInterceptor commonHeadersInterceptor,
      ApiStatusInterceptor apiStatusInterceptor,
      Optional<DebugInterceptors> debugInterceptors, Json json) {
    PropertiesApi api = instance.providePropertiesApi(okHttpClientBuilder, commonHeadersInterceptor, apiStatusInterceptor, debugInterceptors, json);
    // Throws NullPointerException if the module returns null, so every PropertiesApi handed out
    // through this method is non-null.
    Preconditions.checkNotNull(api);
    return api;
  }

  @Override
  public PropertiesApi get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order on
    // every call; each cast throws ClassCastException if its provider yields another type.
    return providePropertiesApi(module, (OkHttpClientBuilder) okHttpClientBuilderProvider.get(), (CommonHeadersInterceptor) commonHeadersInterceptorProvider.get(), (ApiStatusInterceptor) apiStatusInterceptorProvider.get(), (Optional) debugInterceptorsProvider.get(), (Json) jsonProvider.get());
  }
}
