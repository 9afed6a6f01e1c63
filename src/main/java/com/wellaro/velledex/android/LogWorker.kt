package com.wellaro.velledex.android

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.treatment.TreatmentApi
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.utils.TimeProvider
import experiments2.TreatmentLogger
import kotlinx.serialization.json.Json
import treatment.Treatment

/**
 * Uploads the exposure of one treatment for one user id and, once the server took it, marks the
 * treatment as logged in the store. Network trouble is retried; a refused upload is not.
 */
class LogWorker(
    appContext: Context,
    params: WorkerParameters,
    private val api: TreatmentApi,
    private val logger: TreatmentLogger,
    private val timeProvider: TimeProvider,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val id = inputData.getString(KEY_ID) ?: return Result.failure()
        val treatment = inputData.getString(KEY_TREATMENT)
            ?.let { Json.decodeFromString(Treatment.serializer(), it) }
            ?: return Result.failure()
        return when (api.logTreatment(treatment)) {
            is ApiResult.Success -> {
                logger.logTreatmentResult(id, treatment, timeProvider.currentTimeMillis())
                Result.success()
            }
            is ApiResult.Failure -> Result.failure()
            else -> Result.retry()
        }
    }

    companion object {
        const val KEY_ID = "id"
        const val KEY_TREATMENT = "treatment"

        fun workDataOf(id: String, treatment: Treatment): Data = workDataOf(
            KEY_ID to id,
            KEY_TREATMENT to Json.encodeToString(Treatment.serializer(), treatment),
        )
    }
}
