package com.wellaro.tracking.sumologic

import com.wellaro.infra.UserIdProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.infra.work.WorkScheduler
import dbq.DbqClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import workscheduling.scheduleQueueWork

/**
 * Stores each log entry in the "sumoQueue" queue, off the caller's thread, and schedules its upload.
 */
class SumoLogicEnqueueWithDbq(
    private val scope: CoroutineScope,
    private val workScheduler: WorkScheduler,
    private val dbqClient: DbqClient,
    private val timeProvider: TimeProvider,
    private val userIdProvider: UserIdProvider,
    private val sumoBuilder: SumoBuilder,
) : SumoLogicEnqueue {

    override fun enqueue(logMap: Map<String?, Any?>) {
        scope.launch {
            dbqClient.insert(timeProvider.currentTimeMillis(), userIdProvider.getUserId() ?: "", sumoBuilder.build(logMap), TYPE, QUEUE)
            scheduleQueueWork(workScheduler, QUEUE)
        }
    }

    companion object {
        const val TYPE = "sumoLog"
        const val QUEUE = "sumoQueue"
    }
}
