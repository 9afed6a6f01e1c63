package com.wellaro.tracking.sumologic

import com.wellaro.infra.experiment.DbqDataProcessor
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.sumologic.api.SumologicApi
import com.wellaro.tracking.sumologic.body.SumoGenericBody
import kotlinx.serialization.json.Json

/**
 * Uploads one queued Sumo Logic entry (a JSON-encoded body) to the log collector.
 */
class SumoUploadProcessor(
    timeProvider: TimeProvider,
    private val sumologicApi: SumologicApi,
    private val json: Json,
) : DbqDataProcessor(timeProvider) {

    override suspend fun process(blob: ByteArray): ApiResult<Unit> =
        sumologicApi.send(json.decodeFromString(SumoGenericBody.serializer(), blob.decodeToString()))
}
