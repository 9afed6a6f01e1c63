package com.wellaro.velledex.android

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.treatment.TreatmentApi
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.utils.TimeProvider
import experiments2.TreatmentUpdater
import kotlinx.serialization.json.Json
import treatment.ExperimentNameList
import treatment.Treatments

/**
 * Fetches the treatments of the given experiment names for one user id and hands them, stamped
 * with the fetch time, to the treatment store. Network trouble is retried; a refused request is not.
 */
class FetchWorker(
    appContext: Context,
    params: WorkerParameters,
    private val api: TreatmentApi,
    private val updater: TreatmentUpdater,
    private val timeProvider: TimeProvider,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val id = inputData.getString(KEY_ID) ?: return Result.failure()
        val names = inputData.getString(KEY_EXPERIMENT_NAMES)
            ?.let { Json.decodeFromString(ExperimentNameList.serializer(), it) }
            ?: return Result.failure()
        return when (val result = api.getTreatments(names)) {
            is ApiResult.Success -> {
                updater.updateTreatments(Treatments(timeProvider.currentTimeMillis(), id, result.data))
                Result.success()
            }
            is ApiResult.Failure -> Result.failure()
            else -> Result.retry()
        }
    }

    companion object {
        const val KEY_ID = "id"
        const val KEY_EXPERIMENT_NAMES = "experiment_names"

        fun workDataOf(id: String, experimentNameList: ExperimentNameList): Data = workDataOf(
            KEY_ID to id,
            KEY_EXPERIMENT_NAMES to Json.encodeToString(ExperimentNameList.serializer(), experimentNameList),
        )
    }
}
