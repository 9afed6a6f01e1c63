package com.wellaro.auth.api

import com.wellaro.infra.network.ApiResult
import endpoint.ServerType
import endpoint.UrlProvider
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import util.baseUrlFor

/**
 * The user's account properties (such as the dialect) on the data API.
 */
interface PropertiesApi {
    @GET("api/props/v2")
    suspend fun getProperties(
        @Header("Authorization") bearer: String? = null,
    ): ApiResult<Map<String, String>>

    @POST("api/props/v2")
    suspend fun setProperties(
        @Header("Authorization") bearer: String? = null,
        @Body properties: Map<String, String>,
    ): ApiResult<Unit>

    enum class Url(override val link: String, override val server: ServerType) : UrlProvider {
        PROD("https://data.textcheck.example", ServerType.PROD),
        TEST("https://data-test.textcheck.example", ServerType.TEST),
        QA("https://data-qa.textcheck.example", ServerType.QA),
        ;

        companion object {
            fun getBaseUrl(server: ServerType): String = baseUrlFor(values(), server)
        }
    }
}
