package com.wellaro.infra.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

/** Hands background work to WorkManager. */
interface WorkScheduler {
    /** Enqueues the request as unique work under [name]; [policy] says what happens to work already there. */
    fun enqueue(name: String, policy: ExistingWorkPolicy, request: OneTimeWorkRequest): WorkResult

    sealed class WorkResult {
        object Scheduled : WorkResult()
        data class Failed(val throwable: Throwable) : WorkResult()
    }
}

class DefaultWorkScheduler(private val context: Context) : WorkScheduler {
    override fun enqueue(name: String, policy: ExistingWorkPolicy, request: OneTimeWorkRequest): WorkScheduler.WorkResult =
        try {
            WorkManager.getInstance(context).enqueueUniqueWork(name, policy, request)
            WorkScheduler.WorkResult.Scheduled
        } catch (e: IllegalStateException) {
            // WorkManager is not initialised in this process
            WorkScheduler.WorkResult.Failed(e)
        }
}

object NetworkRequestBuilder {
    /** A one-time request for the worker, run when a network is connected. */
    inline fun <reified W : ListenableWorker> buildOneTimeForWorker(data: Data): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(W::class.java)
            .setInputData(data)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
}
