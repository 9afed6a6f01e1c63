/*
 * Retrofit interface for one settings resource: GET reads the current body and POST sends a
 * replacement body, both with an optional Authorization header.
 */
package com.wellaro.sdk.core.capi.config

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import com.wellaro.infra.network.ApiResult

internal interface SuggestionBundlesSettingsApi {

    @Headers("Content-Type: application/json")
    @GET("api/configuration/suggestion-bundles/v1/settings")
    suspend fun settings(@Header("Authorization") authHeader: String? = null): ApiResult<FsrSettingBody>

    /**
     * A successful POST carries no payload, so only the ApiResult outcome matters.
     */
    @POST("api/configuration/suggestion-bundles/v1/settings")
    suspend fun updateSettings(
        @Header("Authorization") authHeader: String? = null,
        @Body fsrSetting: FsrSettingBody
    ): ApiResult<Unit>
}
