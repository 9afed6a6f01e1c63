package com.wellaro.tracking.sumologic

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import com.wellaro.infra.work.NetworkRequestBuilder
import com.wellaro.infra.work.WorkScheduler

/**
 * Hands every log entry to an [FELoggerWorker], queued in order behind the entries before it and
 * run once a network is connected.
 */
class DefaultSumoLogicTracker(private val workScheduler: WorkScheduler) : BaseSumoLogicTracker() {

    override fun enqueue(logMap: Map<String?, Any?>) {
        val data = Data.Builder()
        logMap.forEach { (key, value) ->
            if (key != null && value != null) {
                when (value) {
                    is String -> data.putString(key, value)
                    is Int -> data.putInt(key, value)
                    is LongArray -> data.putString(key, value.joinToString(",", "[", "]"))
                    else -> data.putString(key, value.toString())
                }
            }
        }
        workScheduler.enqueue(
            WORK_NAME,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            NetworkRequestBuilder.buildOneTimeForWorker<FELoggerWorker>(data.build()),
        )
    }

    private companion object {
        const val WORK_NAME = "sumo_logic_logs"
    }
}
