package com.wellaro.tracking.sumologic.api

import com.wellaro.infra.network.ApiResult
import com.wellaro.tracking.sumologic.body.SumoGenericBody
import endpoint.ServerType
import endpoint.UrlProvider
import retrofit2.http.Body
import retrofit2.http.POST
import util.baseUrlFor

/**
 * The Sumo Logic HTTP source of the app's logs: one entry per request.
 */
interface SumologicApi {

    @POST("receiver/v1/http/mobile-android")
    suspend fun send(@Body body: SumoGenericBody): ApiResult<Unit>

    enum class Url(override val link: String, override val server: ServerType) : UrlProvider {
        PROD("https://logs.sumologic.example/", ServerType.PROD),
        TEST("https://logs.sumologic.example/", ServerType.TEST),
        QA("https://logs.sumologic.example/", ServerType.QA);

        companion object {
            fun getBaseUrl(server: ServerType): String = baseUrlFor(values(), server)
        }
    }
}
