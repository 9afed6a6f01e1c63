package com.wellaro.tracking.gnar

import com.wellaro.infra.UserIdProvider
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.infra.work.WorkScheduler
import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.manager.GnarEventBuilder
import com.wellaro.tracking.gnar.manager.GnarManager
import dbq.DbqClient
import kotlinx.coroutines.withContext
import workscheduling.scheduleQueueWork

/**
 * Builds the GNAR body of each event, stores it in the "gnarQueue" queue and schedules its upload;
 * one event at a time, so bodies are queued in the order they were tracked.
 */
class GnarDbqManager(
    private val workScheduler: WorkScheduler,
    dispatcherProvider: DispatcherProvider,
    private val gnarEventBuilder: GnarEventBuilder,
    private val dbqClient: DbqClient,
    private val timeProvider: TimeProvider,
    private val userIdProvider: UserIdProvider,
) : GnarManager {

    private val dispatcher = dispatcherProvider.limited(1)

    override suspend fun track(event: BaseEvent) {
        withContext(dispatcher) {
            val body = gnarEventBuilder.buildGnarBody(event)
            dbqClient.insert(timeProvider.currentTimeMillis(), userIdProvider.getUserId() ?: "", body.toString().toByteArray(), TYPE, QUEUE)
            scheduleQueueWork(workScheduler, QUEUE)
        }
    }

    companion object {
        const val TYPE = "gnarEvent"
        const val QUEUE = "gnarQueue"
    }
}
