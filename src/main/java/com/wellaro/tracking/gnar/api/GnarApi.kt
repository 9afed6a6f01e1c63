package com.wellaro.tracking.gnar.api

import com.wellaro.infra.network.ApiResult
import endpoint.ServerType
import endpoint.UrlProvider
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import util.baseUrlFor

/**
 * The GNAR events endpoint: one body (a batch) per request.
 */
interface GnarApi {

    @POST("events")
    @Headers("Content-Type: application/json")
    suspend fun sendEvents(@Body body: String): ApiResult<Unit>

    enum class Url(override val link: String, override val server: ServerType) : UrlProvider {
        PROD("https://events.example/", ServerType.PROD),
        TEST("https://events-test.example/", ServerType.TEST),
        QA("https://events-test.example/", ServerType.QA);

        companion object {
            fun getBaseUrl(server: ServerType): String = baseUrlFor(values(), server)
        }
    }
}
