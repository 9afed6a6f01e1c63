/*
 * Declares the Retrofit calls that post event batches to v1/events, and the ingest host for each
 * environment. sendEvents lets the caller set the datasetName and serviceName headers per request.
 * sendSessionEndEvent fixes those headers for session-end uploads. Both take the body as an
 * already serialized String and return the outcome wrapped in ApiResult.
 */
package com.wellaro.tracking.ingest

import com.wellaro.infra.network.ApiResult
import endpoint.ServerType
import endpoint.UrlProvider
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import util.baseUrlFor

interface IngestApi {

    @POST("v1/events")
    @Headers("Content-Type: application/json;charset=UTF-8")
    suspend fun sendEvents(
        @Header(value = "datasetName") datasetName: String,
        @Header(value = "serviceName") serviceName: String,
        @Body body: String
    ): ApiResult<Unit>

    @POST("v1/events")
    @Headers(
        "Content-Type: application/json;charset=UTF-8",
        "datasetName: session_end",
        "serviceName: ingestion_front_end"
    )
    suspend fun sendSessionEndEvent(@Body body: String): ApiResult<Unit>

    /**
     * Each entry pairs a host with its ServerType, so getBaseUrl can resolve the host from the
     * environment alone.
     */
    enum class Url(override val link: String, override val server: ServerType) : UrlProvider {
        PROD("https://in.prod.example", ServerType.PROD),
        TEST("https://in.test.example", ServerType.TEST),
        QA("https://in.qa.example", ServerType.QA);

        companion object {
            // Resolves the ingest host that belongs to the given server environment
            internal fun getBaseUrl(server: ServerType): String {
                // baseUrlFor picks the entry whose server matches.
                return baseUrlFor(values(), server)
            }
        }
    }
}
