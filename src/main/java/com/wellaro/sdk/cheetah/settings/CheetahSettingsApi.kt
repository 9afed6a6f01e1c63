/*
 * Retrofit endpoints on one settings path: GET returns the user's Cheetah configuration, POST
 * sends an update, and both wrap the outcome in ApiResult.
 */
package com.wellaro.sdk.cheetah.settings

import com.wellaro.infra.network.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface CheetahSettingsApi {

    @Headers("Content-Type: application/json")
    @GET("api/configuration/cheetah/v1/settings")
    suspend fun settings(
        @Header("Authorization") bearer: String? = null,
    ): ApiResult<CheetahUserConfigResponse>

    /**
     * Success carries no body, only Unit.
     */
    @POST("api/configuration/cheetah/v1/settings")
    suspend fun updateSettings(
        @Header("Authorization") bearer: String? = null,
        @Body cheetahUserConfig: CheetahUserConfigUpdate,
    ): ApiResult<Unit>
}
