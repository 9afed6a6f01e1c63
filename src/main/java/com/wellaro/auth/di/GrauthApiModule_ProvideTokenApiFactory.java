package com.wellaro.auth.di;

import com.wellaro.auth.api.TokenApi;
import com.wellaro.auth.interceptor.CommonHeadersInterceptor;
import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.infra.network.OkHttpClientBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Optional;
import javax.inject.Provider;
import kotlinx.serialization.json.Json;

public final class GrauthApiModule_ProvideTokenApiFactory implements Factory<TokenApi> {
  private final GrauthApiModule module;

  private final Provider<OkHttpClientBuilder> okHttpClientBuilderProvider;

  private final Provider<Optional<DebugInterceptors>> debugInterceptorsProvider;

  private final Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider;

  private final Provider<Json> jsonProvider;

  public GrauthApiModule_ProvideTokenApiFactory(GrauthApiModule module, Provider<OkHttpClientBuilder> okHttpClientBuilderProvider, Provider<Optional<DebugInterceptors>> debugInterceptorsProvider, Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
    this.commonHeadersInterceptorProvider = commonHeadersInterceptorProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public TokenApi get() {
    return provideTokenApi(module, okHttpClientBuilderProvider.get(), debugInterceptorsProvider.get(), commonHeadersInterceptorProvider.get(), jsonProvider.get());
  }

  public static GrauthApiModule_ProvideTokenApiFactory create(GrauthApiModule module, Provider<OkHttpClientBuilder> okHttpClientBuilderProvider, Provider<Optional<DebugInterceptors>> debugInterceptorsProvider, Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider, Provider<Json> jsonProvider) {
    return new GrauthApiModule_ProvideTokenApiFactory(module, okHttpClientBuilderProvider, debugInterceptorsProvider, commonHeadersInterceptorProvider, jsonProvider);
  }

  public static TokenApi provideTokenApi(GrauthApiModule instance, OkHttpClientBuilder okHttpClientBuilder, Optional<DebugInterceptors> debugInterceptors, CommonHeadersInterceptor commonHeadersInterceptor, Json json) {
    TokenApi value = instance.provideTokenApi(okHttpClientBuilder, debugInterceptors, commonHeadersInterceptor, json);
    Preconditions.checkNotNullFromProvides(value);
    return value;
  }
}
