/*
 * Declares Retrofit calls for the v4 OAuth endpoints. Four of them POST to the same token path and
 * differ only in body type and headers. There is also a revoke call and a user-info GET. Unlike
 * GrauthApi, each returns an ApiResult directly, so the response headers are not part of the
 * returned value. The Url enum maps each ServerType to a base URL.
 */
package com.wellaro.auth.api

import com.wellaro.auth.model.body.oauth.AnonTokensBody
import com.wellaro.auth.model.body.oauth.ExchangeCodeBody
import com.wellaro.auth.model.body.oauth.MigrateUserBody
import com.wellaro.auth.model.body.oauth.RefreshTokenBody
import com.wellaro.auth.model.body.oauth.RevokeTokenBody
import com.wellaro.auth.model.pojo.AuthUserPojo
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.infra.network.ApiResult
import endpoint.ServerType
import endpoint.UrlProvider
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import util.baseUrlFor

interface OAuthApi {
    /**
     * Identifies the client build through the x-client-version header.
     */
    @POST("v4/api/oauth2/token")
    @Headers("Content-Type: application/json")
    suspend fun fetchAnonToken(
        @Header("x-client-version") clientVersion: String,
        @Body body: AnonTokensBody
    ): ApiResult<OAuthTokenPojo>

    /**
     * Sends only the body, with no Origin or version header.
     */
    @POST("v4/api/oauth2/token")
    @Headers("Content-Type: application/json")
    suspend fun exchangeToken(
        @Body body: ExchangeCodeBody
    ): ApiResult<OAuthTokenPojo>

    /**
     * Requires both an Origin and a client version header along with the refresh body.
     */
    @POST("v4/api/oauth2/token")
    @Headers("Content-Type: application/json")
    suspend fun refreshToken(
        @Header("Origin") origin: String,
        @Header("x-client-version") clientVersion: String,
        @Body body: RefreshTokenBody
    ): ApiResult<OAuthTokenPojo>

    /**
     * Uses a separate path from the token calls; the Authorization value is sent exactly as the
     * caller passes it.
     */
    @POST("v4/api/revoke-by-refresh-token")
    @Headers("Content-Type: application/json")
    suspend fun revokeToken(
        @Header("Authorization") authorization: String,
        @Body body: RevokeTokenBody
    ): ApiResult<String>

    /**
     * accessToken defaults to null but comes before the required origin. To skip it, a caller must pass
     * origin by name.
     */
    @GET("v4/api/userinfo")
    @Headers("Content-Type: application/json")
    suspend fun getUserInfo(
        @Header("Authorization") accessToken: String? = null,
        @Header("Origin") origin: String
    ): ApiResult<AuthUserPojo>

    /**
     * Adds an Accept header and forwards existing cookies. HTTP header names are case-insensitive,
     * so "cookie" matches "Cookie".
     */
    @POST("v4/api/oauth2/token")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun migrateUser(
        @Header("Origin") origin: String,
        @Header("x-client-version") buildVersion: String,
        @Header("cookie") cookies: String,
        @Body body: MigrateUserBody
    ): ApiResult<OAuthTokenPojo>

    /**
     * The link strings match GrauthApi.Url entry for entry, so each ServerType gets the same host
     * here.
     */
    enum class Url(override val link: String, override val server: ServerType) : UrlProvider {
        PROD("https://login-prod.example", ServerType.PROD),
        TEST("https://login-test.example", ServerType.TEST),
        QA("https://login-qa.example", ServerType.QA)

        // This semicolon ends the entry list so that the companion object can follow.
        ;

        companion object {
            fun getBaseUrl(server: ServerType): String =
                baseUrlFor(values(), server)
        }
    }
}
