package com.wellaro.tracking.sumologic

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.wellaro.infra.network.ApiResult
import com.wellaro.tracking.sumologic.BaseSumoLogicTracker.Companion.KEY_LEVEL
import com.wellaro.tracking.sumologic.BaseSumoLogicTracker.Companion.KEY_LOG_TYPE
import com.wellaro.tracking.sumologic.BaseSumoLogicTracker.Companion.KEY_MESSAGE

/**
 * Uploads one log entry handed over by [DefaultSumoLogicTracker]; entries other than type, level
 * and message are appended to the message as key=value. Transport errors retry, a refused entry
 * fails.
 */
class FELoggerWorker(
    appContext: Context,
    params: WorkerParameters,
    private val loggerHelper: FELoggerClient,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val values = inputData.keyValueMap
        val module = values[KEY_LOG_TYPE] as? String ?: return Result.failure()
        val level = values[KEY_LEVEL] as? String ?: return Result.failure()
        val extras = values.filterKeys { it != KEY_LOG_TYPE && it != KEY_LEVEL && it != KEY_MESSAGE }
            .toSortedMap()
            .map { (key, value) -> " ${key.substringAfterLast('.')}=$value" }
            .joinToString("")
        val message = (values[KEY_MESSAGE] as? String ?: "") + extras
        return when (loggerHelper.send(module, level, message)) {
            is ApiResult.Success -> Result.success()
            is ApiResult.NetworkError, ApiResult.Timeout -> Result.retry()
            is ApiResult.Failure -> Result.failure()
        }
    }
}
