/*
 * Declares Retrofit calls to the v3 anonymous-user endpoint and a helper that turns such a call
 * into an ApiResult. The calls return a raw Response rather than only the body, so headers stay
 * available to the caller. The Url enum maps each ServerType to its base URL.
 */
package com.wellaro.auth.api

import com.wellaro.auth.model.pojo.AuthUserPojo
import com.wellaro.infra.network.ApiResult
import endpoint.ServerType
import endpoint.UrlProvider
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import util.baseUrlFor
import java.io.IOException
import java.net.SocketTimeoutException

interface GrauthApi {
    @POST("v3/user/oranonymous")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    suspend fun fetchAnonToken(): Response<AuthUserPojo>

    @GET("v3/user/oranonymous")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    suspend fun refreshAnonToken(): Response<AuthUserPojo>

    /**
     * Sends the existing session cookies and CSRF token as headers. Both values are passed
     * verbatim.
     */
    @GET("v3/user/oranonymous")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    suspend fun refreshRegisteredToken(
        @Header("Cookie") cookies: String,
        @Header("X-CSRF-Token") csrf: String,
    ): Response<AuthUserPojo>

    enum class Url(override val link: String, override val server: ServerType) : UrlProvider {
        PROD("https://login-prod.example", ServerType.PROD),
        TEST("https://login-test.example", ServerType.TEST),
        QA("https://login-qa.example", ServerType.QA),
        ;

        companion object {
            /**
             * Passes every entry to `baseUrlFor`, which selects the base URL for the given server.
             */
            fun getBaseUrl(server: ServerType): String =
                baseUrlFor(values(), server)
        }
    }
}

/**
 * Runs a grauth call as an ApiResult that keeps the whole response: the new tokens come back as
 * its Set-Cookie headers.
 */
internal suspend fun <T> grauthResult(call: suspend () -> Response<T>): ApiResult<Response<T>> =
    try {
        val response = call()
        // `isSuccessful` is true for status codes 200 to 299.
        if (response.isSuccessful) {
            ApiResult.Success(response)
        } else {
            // The error body is read fully into a string, or is null when the response has none.
            ApiResult.Failure(response.code(), response.errorBody()?.string())
        }
    } catch (e: SocketTimeoutException) {
        ApiResult.Timeout
    } catch (e: IOException) {
        ApiResult.NetworkError(e)
    }
