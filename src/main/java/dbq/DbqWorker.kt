package dbq

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.wellaro.infra.network.ApiResult

/**
 * Uploads the items of the queue named in its input, oldest first, through the handler of each
 * item's type. An uploaded item is deleted, a refused one is dropped and logged; on a transport
 * error the rest stays queued and the work is retried.
 */
class DbqWorker(
    appContext: Context,
    params: WorkerParameters,
    private val dbqClient: DbqClient,
    private val handlers: Set<DbqQueueHandler>,
    private val logger: DbqLogger,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val queue = inputData.getString(KEY_QUEUE) ?: return Result.failure()
        for (handler in handlers.filter { it.queue == queue }) {
            while (true) {
                val items = dbqClient.fetch(queue, handler.type, BATCH)
                if (items.isEmpty()) break
                for (item in items) {
                    when (val result = handler.handler.handle(item.data)) {
                        is ApiResult.Success -> dbqClient.delete(item.id)
                        is ApiResult.Failure -> {
                            logger.errorLog(IllegalStateException("status ${result.statusCode}")) { "DBQ drop queue=$queue type=${handler.type}" }
                            dbqClient.delete(item.id)
                        }
                        is ApiResult.NetworkError, ApiResult.Timeout -> return Result.retry()
                    }
                }
            }
            logger.debugLog { "DBQ queue=$queue type=${handler.type} uploaded" }
        }
        return Result.success()
    }

    companion object {
        const val KEY_QUEUE = "dbq_queue"
        private const val BATCH = 20
    }
}
