/*
 * Adapts the dbq logging interface to local logging and the Sumo Logic tracker. Debug output stays
 * local, while errors and queue trims go to both the tracker and the local log.
 */
package com.wellaro.tracking.di

import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logI
import com.wellaro.tracking.sumologic.SumoLogicTracker
import dbq.DbqLogger
import text.dbq.DbqLogStrings

class SumoDbqLogger(private val sumoLogicTracker: SumoLogicTracker) : DbqLogger {
    override fun debugLog(message: () -> String) {
        logD { message() }
    }

    override fun errorLog(t: Throwable, message: () -> String) {
        // The message lambda runs twice, once for the tracker and once for the local log. A
        // throwable without a message adds the text null to the tracker entry.
        sumoLogicTracker.sendDbqLog(
            SumoLogicTracker.LogLevel.ERROR,
            "DBQ Exception=" + t.message + " " + message()
        )
        logE(t) { message() }
    }

    /**
     * This method is not part of the interface, so callers must hold this concrete type to use it.
     */
    fun trimQueue(queue: String, trimmedCount: Int, maxQueueSize: Int) {
        val trimMessage = StringBuilder(DbqLogStrings.TRIM_QUEUE_HEADER).apply {
            append(" queue=$queue")
            append(" trimmedCount=$trimmedCount")
            append(" maxQueueSize=$maxQueueSize")
        }.toString()
        sumoLogicTracker.sendDbqLog(SumoLogicTracker.LogLevel.INFO, trimMessage)
        logI { trimMessage }
    }
}
