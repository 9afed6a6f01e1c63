package queue

import com.wellaro.infra.experiment.DbqDataProcessor
import com.wellaro.infra.network.ApiResult

/**
 * Uploads one queued blob through its processor.
 */
open class DataHandler(private val uploadProcessor: DbqDataProcessor) {
    suspend fun handle(blob: ByteArray): ApiResult<Unit> = uploadProcessor.process(blob)
}
