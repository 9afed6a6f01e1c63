package com.wellaro.tracking.gnar.api

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.wellaro.infra.network.ApiResult

/**
 * Sends one GNAR body handed over in its input; transport errors retry, a refused body fails.
 */
class GnarWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val gnarApi: GnarApi,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val body = inputData.getString(KEY_GNAR_BODY) ?: return Result.failure()
        return when (gnarApi.sendEvents(body)) {
            is ApiResult.Success -> Result.success()
            is ApiResult.NetworkError, ApiResult.Timeout -> Result.retry()
            is ApiResult.Failure -> Result.failure()
        }
    }

    companion object {
        const val KEY_GNAR_BODY = "gnar_body"
    }
}
