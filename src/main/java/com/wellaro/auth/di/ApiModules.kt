package com.wellaro.auth.di

import com.wellaro.auth.api.AuthApi
import com.wellaro.auth.api.GrauthApi
import com.wellaro.auth.api.OAuthApi
import com.wellaro.auth.api.PropertiesApi
import com.wellaro.auth.api.TokenApi
import com.wellaro.auth.interceptor.ApiStatusInterceptor
import com.wellaro.auth.interceptor.CommonHeadersInterceptor
import com.wellaro.auth.token.interceptor.AuthHeadersInterceptor
import com.wellaro.auth.token.interceptor.TokenRefresherInterceptor
import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.infra.network.OkHttpClientBuilder
import dagger.Module
import dagger.Provides
import environment.currentEnvironment
import java.util.Optional
import kotlinx.serialization.json.Json

/*
 * The auth part's API modules (hand-written in Dagger's shape). Each API is built for the base URL
 * of the current environment setting (environment.EnvironmentProvider).
 */

@Module
class OAuthApiModule {
    @Provides
    fun provideOAuthApi(
        okHttpClientBuilder: OkHttpClientBuilder,
        debugInterceptors: Optional<DebugInterceptors>,
        apiStatusInterceptor: ApiStatusInterceptor,
        commonHeadersInterceptor: CommonHeadersInterceptor,
        json: Json,
    ): OAuthApi = buildAuthApi(
        OAuthApi::class.java,
        OAuthApi.Url.getBaseUrl(currentEnvironment),
        okHttpClientBuilder,
        debugInterceptors,
        listOf(apiStatusInterceptor, commonHeadersInterceptor),
        json,
    )
}

@Module
class GrauthApiModule {
    @Provides
    fun provideGrauthApi(
        okHttpClientBuilder: OkHttpClientBuilder,
        debugInterceptors: Optional<DebugInterceptors>,
        commonHeadersInterceptor: CommonHeadersInterceptor,
        apiStatusInterceptor: ApiStatusInterceptor,
        json: Json,
    ): GrauthApi = buildAuthApi(
        GrauthApi::class.java,
        GrauthApi.Url.getBaseUrl(currentEnvironment),
        okHttpClientBuilder,
        debugInterceptors,
        listOf(commonHeadersInterceptor, apiStatusInterceptor),
        json,
    )

    /**
     * The older auth manager's API on the same grauth back end; its client fetches and stores the
     * anonymous grauth cookies before a request when there are none, and sends them.
     */
    @Provides
    fun provideAuthApi(
        okHttpClientBuilder: OkHttpClientBuilder,
        debugInterceptors: Optional<DebugInterceptors>,
        commonHeadersInterceptor: CommonHeadersInterceptor,
        apiStatusInterceptor: ApiStatusInterceptor,
        json: Json,
        tokenRefresherInterceptor: TokenRefresherInterceptor,
        authHeadersInterceptor: AuthHeadersInterceptor,
    ): AuthApi = buildAuthApi(
        AuthApi::class.java,
        GrauthApi.Url.getBaseUrl(currentEnvironment),
        okHttpClientBuilder,
        debugInterceptors,
        listOf(tokenRefresherInterceptor, authHeadersInterceptor, commonHeadersInterceptor, apiStatusInterceptor),
        json,
    )

    /** Grauth token renewal on the same back end, for the blocking token refresher. */
    @Provides
    fun provideTokenApi(
        okHttpClientBuilder: OkHttpClientBuilder,
        debugInterceptors: Optional<DebugInterceptors>,
        commonHeadersInterceptor: CommonHeadersInterceptor,
        json: Json,
    ): TokenApi = buildAuthApi(
        TokenApi::class.java,
        GrauthApi.Url.getBaseUrl(currentEnvironment),
        okHttpClientBuilder,
        debugInterceptors,
        listOf(commonHeadersInterceptor),
        json,
    )
}

@Module
class PropertiesApiModule {
    @Provides
    fun providePropertiesApi(
        okHttpClientBuilder: OkHttpClientBuilder,
        commonHeadersInterceptor: CommonHeadersInterceptor,
        apiStatusInterceptor: ApiStatusInterceptor,
        debugInterceptors: Optional<DebugInterceptors>,
        json: Json,
    ): PropertiesApi = buildAuthApi(
        PropertiesApi::class.java,
        PropertiesApi.Url.getBaseUrl(currentEnvironment),
        okHttpClientBuilder,
        debugInterceptors,
        listOf(commonHeadersInterceptor, apiStatusInterceptor),
        json,
    )
}
