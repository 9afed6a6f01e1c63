package com.wellaro.tracking.gnar.event

import android.os.SystemClock
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A GNAR event: its full name and properties, stamped with the client date and the seconds since
 * boot when it is created.
 */
abstract class BaseEvent(
    val eventName: String,
    val properties: Map<String, Any?>?,
) {
    /** The app part the event comes from, where the event names one. */
    open val appType: Any? = null

    val clientDate: Date = Date()

    val secondsSinceBoot: Long = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime())
}
