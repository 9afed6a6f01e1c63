/*
 * Retrofit endpoint that posts a whole list of Femetric samples in one request, with production
 * and test base URLs kept in the companion.
 */
package com.wellaro.tracking.femetrics.api

import com.wellaro.infra.network.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST

interface FemetricsApi {

    companion object {
        const val BASE_URL = "https://android.metrics.example"
        const val BASE_TEST_URL = "https://test.metrics.example"
    }

    @POST("/batch/import")
    suspend fun send(@Body body: List<Femetric>): ApiResult<Unit>
}
