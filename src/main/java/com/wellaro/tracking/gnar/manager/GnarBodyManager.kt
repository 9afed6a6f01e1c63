package com.wellaro.tracking.gnar.manager

import androidx.work.ExistingWorkPolicy
import androidx.work.workDataOf
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.work.NetworkRequestBuilder
import com.wellaro.infra.work.WorkScheduler
import com.wellaro.tracking.gnar.api.GnarWorker
import com.wellaro.tracking.gnar.event.BaseEvent
import javax.inject.Provider
import kotlinx.coroutines.withContext

/**
 * Builds the GNAR body of each event and hands it to a [GnarWorker], queued behind the bodies
 * before it and sent once a network is connected.
 */
class GnarBodyManager(
    gnarParametersProvider: Provider<GnarParameters>,
    private val workScheduler: WorkScheduler,
    private val dispatcherProvider: DispatcherProvider,
) : GnarManager {

    private val gnarEventBuilder = GnarEventBuilder(gnarParametersProvider)

    override suspend fun track(event: BaseEvent) {
        withContext(dispatcherProvider.io()) {
            val body = gnarEventBuilder.buildGnarBody(event).toString()
            workScheduler.enqueue(
                WORK_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                NetworkRequestBuilder.buildOneTimeForWorker<GnarWorker>(workDataOf(GnarWorker.KEY_GNAR_BODY to body)),
            )
        }
    }

    private companion object {
        const val WORK_NAME = "gnar_events"
    }
}
