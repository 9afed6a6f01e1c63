package workscheduling

import androidx.work.ExistingWorkPolicy
import androidx.work.workDataOf
import com.wellaro.infra.work.NetworkRequestBuilder
import com.wellaro.infra.work.WorkScheduler
import dbq.DbqWorker

/** Schedules the upload of [queue]: one pending upload per queue, run once a network is connected. */
fun scheduleQueueWork(workScheduler: WorkScheduler, queue: String): WorkScheduler.WorkResult =
    workScheduler.enqueue(
        "dbq_$queue",
        ExistingWorkPolicy.KEEP,
        NetworkRequestBuilder.buildOneTimeForWorker<DbqWorker>(workDataOf(DbqWorker.KEY_QUEUE to queue)),
    )

fun scheduleIngestWork(workScheduler: WorkScheduler): WorkScheduler.WorkResult =
    scheduleQueueWork(workScheduler, "ingestQueue")
