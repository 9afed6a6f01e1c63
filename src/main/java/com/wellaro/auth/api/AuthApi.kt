package com.wellaro.auth.api

import com.wellaro.auth.model.body.ExchangeTokenBody
import com.wellaro.auth.model.body.FacebookSignUpBody
import com.wellaro.auth.model.body.GenerateTokenBody
import com.wellaro.auth.model.body.GoogleSignUpBody
import com.wellaro.auth.model.pojo.AuthUserPojo
import com.wellaro.auth.model.pojo.SignUpPojo
import com.wellaro.infra.network.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The grauth (cookie) auth API of the older auth manager: the session cookies travel through the
 * client's cookie and header interceptors.
 */
interface AuthApi {
    @POST("v3/user/oranonymous")
    suspend fun loginAnonymous(): ApiResult<AuthUserPojo>

    @POST("v3/api/signup")
    suspend fun facebookSignup(@Body body: FacebookSignUpBody): ApiResult<SignUpPojo>

    @POST("v3/api/signup")
    suspend fun googleSignup(@Body body: GoogleSignUpBody): ApiResult<SignUpPojo>

    @POST("v3/api/unified-login/token")
    suspend fun unifiedLoginGenerateToken(@Body body: GenerateTokenBody): ApiResult<Map<String, String>>

    @POST("v3/api/unified-login/exchange")
    suspend fun unifiedLoginExchangeToken(@Body body: ExchangeTokenBody): ApiResult<AuthUserPojo>

    @GET("v3/api/logout")
    suspend fun logout(): ApiResult<Unit>
}
