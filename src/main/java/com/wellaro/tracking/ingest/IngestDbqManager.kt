/*
 * Records tracking events by writing each one to a local database queue and then scheduling
 * background ingest work. track runs insertEvent and then scheduleWork on a dispatcher limited to
 * one parallel task. The row is therefore in the queue before work is scheduled, and concurrent
 * track calls do not interleave their steps.
 */
package com.wellaro.tracking.ingest

import com.wellaro.infra.UserIdProvider
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.infra.work.WorkScheduler
import com.wellaro.tracking.gnar.manager.IngestManager
import dbq.DbqClient
import kotlinx.coroutines.withContext
import org.json.JSONObject
import workscheduling.scheduleIngestWork

internal class IngestDbqManager(
    private val workScheduler: WorkScheduler,
    dispatcherProvider: DispatcherProvider,
    private val dbqClient: DbqClient,
    private val timeProvider: TimeProvider,
    private val userIdProvider: UserIdProvider
) : IngestManager {

    // Parallelism of one keeps inserts and work scheduling sequential
    private val dispatcher = dispatcherProvider.limited(1)

    override suspend fun track(
        type: String,
        event: JSONObject
    ): WorkScheduler.WorkResult {
        return withContext(dispatcher) {
            insertEvent(type, event)
            // The WorkResult from scheduling becomes the return value of track.
            scheduleWork()
        }
    }

    private suspend fun insertEvent(type: String, event: JSONObject) {
        val timestamp = timeProvider.currentTimeMillis()
        // A missing user id does not block the insert; the row is stored with an empty string
        // instead.
        val userId = userIdProvider.getUserId() ?: ""
        // The JSON is encoded to bytes with Kotlin's default UTF-8 and stored with its type under
        // the ingestQueue name.
        dbqClient.insert(timestamp, userId, event.toString().toByteArray(), type, "ingestQueue")
    }


    private fun scheduleWork(): WorkScheduler.WorkResult {
        return scheduleIngestWork(workScheduler)
    }
}
