package com.wellaro.tracking.femetrics.test

import com.wellaro.infra.network.ApiResult
import com.wellaro.tracking.femetrics.api.Femetric
import com.wellaro.tracking.femetrics.api.FemetricsApi

/**
 * Sends nothing and answers every batch as accepted.
 */
class NoOpFemetricsApi : FemetricsApi {
    override suspend fun send(body: List<Femetric>): ApiResult<Unit> = ApiResult.Success(Unit)
}
