/*
 * A background worker sends one stored metrics batch. It reads the batch id from its input data
 * and pulls that batch from the reporter. It then posts the batch through the API, wrapped in an
 * ApiCallExecutor.
 */
package com.wellaro.tracking.femetrics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.wellaro.infra.ext.logD
import com.wellaro.infra.network.ApiCallExecutor
import com.wellaro.tracking.femetrics.api.FemetricsApi

class FemetricSendWorker(
    private val api: FemetricsApi,
    private val femetricsReporter: FemetricsReporter,
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    companion object {
        const val KEY_FEMETRICS_BATCH_ID = "femetrics_batch_id"
    }

    override suspend fun doWork(): Result {
        // A missing or negative batch id means there is nothing to send
        val batchId = inputData.keyValueMap[KEY_FEMETRICS_BATCH_ID].let {
            // Only an Int passes this cast. A Long id, for example, becomes -1, and the work
            // fails.
            val batchId = it as? Int ?: -1
            batchId.takeIf { id -> id >= 0 }
        } ?: return Result.failure()

        val batch = femetricsReporter.extract(batchId)

        logD { "[Femetrics] sending batch [$batchId], size: ${batch.size}" }

        val apiCall = ApiCallExecutor {
            api.send(
                batch,
            )
        }
        // The call's result is not checked, so the worker reports success once execute returns.
        apiCall.execute()

        return Result.success()
    }
}
