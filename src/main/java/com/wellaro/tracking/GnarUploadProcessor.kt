/*
 * Uploads a queued data blob by decoding its bytes as UTF-8 text and sending it through GnarApi,
 * returning the API result to the DbqDataProcessor base.
 */
package com.wellaro.tracking

import com.wellaro.infra.experiment.DbqDataProcessor
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.gnar.api.GnarApi

public class GnarUploadProcessor(
    timeProvider: TimeProvider,
    private val gnarApi: GnarApi
) : DbqDataProcessor(timeProvider) {

    override suspend fun process(blob: ByteArray): ApiResult<Unit> {
        return gnarApi.sendEvents(blob.decodeToString())
    }
}
