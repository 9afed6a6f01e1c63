/*
 * Supplies the dbq logger and wraps the Gnar handler in a queue handler.
 */
package com.wellaro.tracking.di

import com.wellaro.tracking.gnar.dbq.GnarQueuedDataHandler
import com.wellaro.tracking.sumologic.SumoLogicTracker
import dbq.DbqLogger
import dbq.DbqQueueHandler

class TrackingDbqHandlerModule {

    fun provideDbqLogger(sumoLogicTracker: SumoLogicTracker): DbqLogger = SumoDbqLogger(sumoLogicTracker)

    fun provideGnarQueuedDataHandler(gnarQueuedDataHandler: GnarQueuedDataHandler): DbqQueueHandler {
        // Pairs the given handler with the fixed names gnarEvent and gnarQueue.
        return DbqQueueHandler(
            "gnarEvent",
            "gnarQueue",
            gnarQueuedDataHandler,
        )
    }
}
