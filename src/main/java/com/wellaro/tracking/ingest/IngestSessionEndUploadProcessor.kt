/*
 * Decodes a stored blob as UTF-8 text and posts it unchanged through sendSessionEndEvent,
 * returning that ApiResult as the processing result.
 */
package com.wellaro.tracking.ingest

import com.wellaro.infra.experiment.DbqDataProcessor
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.utils.TimeProvider

class IngestSessionEndUploadProcessor(
    timeProvider: TimeProvider,
    private val ingestApi: IngestApi
) : DbqDataProcessor(timeProvider) {

    override suspend fun process(blob: ByteArray): ApiResult<Unit> {
        val batch = blob.decodeToString()
        return ingestApi.sendSessionEndEvent(batch)
    }
}
