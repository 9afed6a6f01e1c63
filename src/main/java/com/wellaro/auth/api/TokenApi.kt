package com.wellaro.auth.api

import com.wellaro.auth.model.pojo.AuthUserPojo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Blocking grauth token renewal, used by [com.wellaro.auth.token.TokenRefresher] from OkHttp's
 * authenticator thread. The new cookies come back as Set-Cookie headers.
 */
interface TokenApi {
    @POST("v3/user/oranonymous")
    fun refreshAnonToken(): Call<AuthUserPojo>

    @GET("v3/user/oranonymous")
    fun refreshRegisteredToken(@HeaderMap headers: Map<String, String>): Call<AuthUserPojo>
}
