package com.wellaro.auth.di;

import com.wellaro.auth.api.AuthApi;
import com.wellaro.auth.interceptor.ApiStatusInterceptor;
import com.wellaro.auth.interceptor.CommonHeadersInterceptor;
import com.wellaro.auth.token.interceptor.AuthHeadersInterceptor;
import com.wellaro.auth.token.interceptor.TokenRefresherInterceptor;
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

  private final Provider<TokenRefresherInterceptor> tokenRefresherInterceptorProvider;

  private final Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider;

  public GrauthApiModule_ProvideAuthApiFactory(GrauthApiModule module, Provider<OkHttpClientBuilder> okHttpClientBuilderProvider, Provider<Optional<DebugInterceptors>> debugInterceptorsProvider, Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider, Provider<ApiStatusInterceptor> apiStatusInterceptorProvider, Provider<Json> jsonProvider, Provider<TokenRefresherInterceptor> tokenRefresherInterceptorProvider, Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
    this.commonHeadersInterceptorProvider = commonHeadersInterceptorProvider;
    this.apiStatusInterceptorProvider = apiStatusInterceptorProvider;
    this.jsonProvider = jsonProvider;
    this.tokenRefresherInterceptorProvider = tokenRefresherInterceptorProvider;
    this.authHeadersInterceptorProvider = authHeadersInterceptorProvider;
  }

  @Override
  public AuthApi get() {
    return provideAuthApi(module, okHttpClientBuilderProvider.get(), debugInterceptorsProvider.get(), commonHeadersInterceptorProvider.get(), apiStatusInterceptorProvider.get(), jsonProvider.get(), tokenRefresherInterceptorProvider.get(), authHeadersInterceptorProvider.get());
  }

  public static GrauthApiModule_ProvideAuthApiFactory create(GrauthApiModule module, Provider<OkHttpClientBuilder> okHttpClientBuilderProvider, Provider<Optional<DebugInterceptors>> debugInterceptorsProvider, Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider, Provider<ApiStatusInterceptor> apiStatusInterceptorProvider, Provider<Json> jsonProvider, Provider<TokenRefresherInterceptor> tokenRefresherInterceptorProvider, Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider) {
    return new GrauthApiModule_ProvideAuthApiFactory(module, okHttpClientBuilderProvider, debugInterceptorsProvider, commonHeadersInterceptorProvider, apiStatusInterceptorProvider, jsonProvider, tokenRefresherInterceptorProvider, authHeadersInterceptorProvider);
  }

  public static AuthApi provideAuthApi(GrauthApiModule instance, OkHttpClientBuilder okHttpClientBuilder, Optional<DebugInterceptors> debugInterceptors, CommonHeadersInterceptor commonHeadersInterceptor, ApiStatusInterceptor apiStatusInterceptor, Json json, TokenRefresherInterceptor tokenRefresherInterceptor, AuthHeadersInterceptor authHeadersInterceptor) {
    AuthApi value = instance.provideAuthApi(okHttpClientBuilder, debugInterceptors, commonHeadersInterceptor, apiStatusInterceptor, json, tokenRefresherInterceptor, authHeadersInterceptor);
    Preconditions.checkNotNullFromProvides(value);
    return value;
  }
}
