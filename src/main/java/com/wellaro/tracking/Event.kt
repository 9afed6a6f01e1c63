/*
 * Named event with optional properties, stamped when built with wall-clock time and whole seconds
 * since boot.
 */
package com.wellaro.tracking

import android.os.SystemClock
import java.util.Date
import java.util.concurrent.TimeUnit

data class Event(val name: String, val properties: Map<String, Any>?) {
    val clientDate: Date = Date()
    val secondsSinceBoot = TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime())
}
