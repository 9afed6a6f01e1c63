package com.wellaro.auth.di;

import com.wellaro.auth.token.TokenAuthenticator;
import com.wellaro.auth.token.interceptor.AuthHeadersInterceptor;
import com.wellaro.auth.token.interceptor.CommonHeadersInterceptor;
import com.wellaro.auth.token.interceptor.TokenRefresherInterceptor;
import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.infra.network.OkHttpClientBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class AuthOkHttpModule_ProvideAuthOkHttpFactory implements Factory<OkHttpClient> {
  private final AuthOkHttpModule module;

  private final Provider<OkHttpClientBuilder> okHttpClientBuilderProvider;

  private final Provider<TokenRefresherInterceptor> tokenRefresherInterceptorProvider;

  private final Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider;

  private final Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider;

  private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  private final Provider<DebugInterceptors> debugInterceptorsProvider;

  public AuthOkHttpModule_ProvideAuthOkHttpFactory(AuthOkHttpModule module, Provider<OkHttpClientBuilder> okHttpClientBuilderProvider, Provider<TokenRefresherInterceptor> tokenRefresherInterceptorProvider, Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider, Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider, Provider<TokenAuthenticator> tokenAuthenticatorProvider, Provider<DebugInterceptors> debugInterceptorsProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.tokenRefresherInterceptorProvider = tokenRefresherInterceptorProvider;
    this.authHeadersInterceptorProvider = authHeadersInterceptorProvider;
    this.commonHeadersInterceptorProvider = commonHeadersInterceptorProvider;
    this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
    this.debugInterceptorsProvider = debugInterceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideAuthOkHttp(module, okHttpClientBuilderProvider.get(), tokenRefresherInterceptorProvider.get(), authHeadersInterceptorProvider.get(), commonHeadersInterceptorProvider.get(), tokenAuthenticatorProvider.get(), debugInterceptorsProvider.get());
  }

  public static AuthOkHttpModule_ProvideAuthOkHttpFactory create(AuthOkHttpModule module, Provider<OkHttpClientBuilder> okHttpClientBuilderProvider, Provider<TokenRefresherInterceptor> tokenRefresherInterceptorProvider, Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider, Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider, Provider<TokenAuthenticator> tokenAuthenticatorProvider, Provider<DebugInterceptors> debugInterceptorsProvider) {
    return new AuthOkHttpModule_ProvideAuthOkHttpFactory(module, okHttpClientBuilderProvider, tokenRefresherInterceptorProvider, authHeadersInterceptorProvider, commonHeadersInterceptorProvider, tokenAuthenticatorProvider, debugInterceptorsProvider);
  }

  public static OkHttpClient provideAuthOkHttp(AuthOkHttpModule instance, OkHttpClientBuilder okHttpClientBuilder, TokenRefresherInterceptor tokenRefresherInterceptor, AuthHeadersInterceptor authHeadersInterceptor, CommonHeadersInterceptor commonHeadersInterceptor, TokenAuthenticator tokenAuthenticator, DebugInterceptors debugInterceptors) {
    OkHttpClient value = instance.provideAuthOkHttp(okHttpClientBuilder, tokenRefresherInterceptor, authHeadersInterceptor, commonHeadersInterceptor, tokenAuthenticator, debugInterceptors);
    Preconditions.checkNotNullFromProvides(value);
    return value;
  }
}
