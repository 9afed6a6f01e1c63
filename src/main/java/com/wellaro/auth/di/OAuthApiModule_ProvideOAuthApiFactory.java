/*
 * Creates the OAuthApi via OAuthApiModule. get() resolves an OkHttpClientBuilder, an Optional of
 * DebugInterceptors, the API-status and common-headers interceptors and a Json instance.
 * provideOAuthApi forwards them to the module and null-checks the returned API. The module
 * instance is fixed for the factory's life, and create is a static form of the constructor.
 */
package com.wellaro.auth.di;

import com.wellaro.auth.api.OAuthApi;
import com.wellaro.auth.interceptor.ApiStatusInterceptor;
import com.wellaro.auth.interceptor.CommonHeadersInterceptor;
import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.infra.network.OkHttpClientBuilder;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;

import java.util.Optional;

import dagger.internal.Preconditions;

public final class OAuthApiModule_ProvideOAuthApiFactory implements Provider<OAuthApi> {
  private final OAuthApiModule module;

  private final Provider<OkHttpClientBuilder> okHttpClientBuilderProvider;

  /**
   * May hold an empty Optional. The factory forwards it untouched and leaves handling of the
   * absent case to the module.
   */
  private final Provider<Optional<DebugInterceptors>> debugInterceptorsProvider;

  private final Provider<ApiStatusInterceptor> apiStatusInterceptorProvider;

  private final Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider;

  private final Provider<Json> jsonProvider;

  public OAuthApiModule_ProvideOAuthApiFactory(OAuthApiModule module,
      Provider<OkHttpClientBuilder> okHttpClientBuilderProvider,
      Provider<Optional<DebugInterceptors>> debugInterceptorsProvider,
      Provider<ApiStatusInterceptor> apiStatusInterceptorProvider,
      Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider,
      Provider<Json> jsonProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
    this.apiStatusInterceptorProvider = apiStatusInterceptorProvider;
    this.commonHeadersInterceptorProvider = commonHeadersInterceptorProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public OAuthApi get() {
    // API-status precedes common-headers in this argument list, matching the provideOAuthApi
    // signature. The GrauthApi factory takes the two in the opposite order, and since the types
    // differ, a swap here would not compile.
    return provideOAuthApi(module, okHttpClientBuilderProvider.get(), debugInterceptorsProvider.get(), apiStatusInterceptorProvider.get(), commonHeadersInterceptorProvider.get(), jsonProvider.get());
  }

  public static OAuthApiModule_ProvideOAuthApiFactory create(OAuthApiModule module,
      Provider<OkHttpClientBuilder> okHttpClientBuilderProvider,
      Provider<Optional<DebugInterceptors>> debugInterceptorsProvider,
      Provider<ApiStatusInterceptor> apiStatusInterceptorProvider,
      Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider,
      Provider<Json> jsonProvider) {
    return new OAuthApiModule_ProvideOAuthApiFactory(module, okHttpClientBuilderProvider, debugInterceptorsProvider, apiStatusInterceptorProvider, commonHeadersInterceptorProvider, jsonProvider);
  }

  public static OAuthApi provideOAuthApi(OAuthApiModule instance,
      OkHttpClientBuilder okHttpClientBuilder, Optional<DebugInterceptors> debugInterceptors,
      ApiStatusInterceptor apiStatusInterceptor,
      CommonHeadersInterceptor commonHeadersInterceptor, Json json) {
    // The module method receives the dependencies already resolved, in the same order as this
    // method's parameters.
    OAuthApi api = instance.provideOAuthApi(okHttpClientBuilder, debugInterceptors, apiStatusInterceptor, commonHeadersInterceptor, json);
    // Turns a null API from the module into a NullPointerException at provision time.
    Preconditions.checkNotNull(api);
    return api;
  }
}
