package com.wellaro.auth.di;

import com.wellaro.auth.api.AuthApi;
import com.wellaro.auth.interceptor.ApiStatusInterceptor;
import com.wellaro.auth.interceptor.CommonHeadersInterceptor;
import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.infra.network.OkHttpClientBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Optional;
import javax.inject.Provider;
import kotlinx.serialization.json.Json;

public final class GrauthApiModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final GrauthApiModule module;

  private final Provider<OkHttpClientBuilder> okHttpClientBuilderProvider;

  private final Provider<Optional<DebugInterceptors>> debugInterceptorsProvider;

  private final Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider;

  private final Provider<ApiStatusInterceptor> apiStatusInterceptorProvider;

  private final Provider<Json> jsonProvider;

  public GrauthApiModule_ProvideAuthApiFactory(GrauthApiModule module, Provider<OkHttpClientBuilder> okHttpClientBuilderProvider, Provider<Optional<DebugInterceptors>> debugInterceptorsProvider, Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider, Provider<ApiStatusInterceptor> apiStatusInterceptorProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
    this.commonHeadersInterceptorProvider = commonHeadersInterceptorProvider;
    this.apiStatusInterceptorProvider = apiStatusInterceptorProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public AuthApi get() {
    return provideAuthApi(module, okHttpClientBuilderProvider.get(), debugInterceptorsProvider.get(), commonHeadersInterceptorProvider.get(), apiStatusInterceptorProvider.get(), jsonProvider.get());
  }

  public static GrauthApiModule_ProvideAuthApiFactory create(GrauthApiModule module, Provider<OkHttpClientBuilder> okHttpClientBuilderProvider, Provider<Optional<DebugInterceptors>> debugInterceptorsProvider, Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider, Provider<ApiStatusInterceptor> apiStatusInterceptorProvider, Provider<Json> jsonProvider) {
    return new GrauthApiModule_ProvideAuthApiFactory(module, okHttpClientBuilderProvider, debugInterceptorsProvider, commonHeadersInterceptorProvider, apiStatusInterceptorProvider, jsonProvider);
  }

  public static AuthApi provideAuthApi(GrauthApiModule instance, OkHttpClientBuilder okHttpClientBuilder, Optional<DebugInterceptors> debugInterceptors, CommonHeadersInterceptor commonHeadersInterceptor, ApiStatusInterceptor apiStatusInterceptor, Json json) {
    AuthApi value = instance.provideAuthApi(okHttpClientBuilder, debugInterceptors, commonHeadersInterceptor, apiStatusInterceptor, json);
    Preconditions.checkNotNullFromProvides(value);
    return value;
  }
}
