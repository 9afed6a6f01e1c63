package com.wellaro.infra.utils

import android.os.SystemClock

/** Clock readings, behind an interface so tests can move time. */
interface TimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Milliseconds since boot, deep sleep included. */
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    fun nanoTime(): Long = System.nanoTime()

    /** The time stored for "never": the epoch. */
    fun defaultTime(): Long = 0L

    fun oneHourInMillis(): Long = ONE_HOUR_MILLIS

    companion object {
        const val ONE_HOUR_MILLIS = 60 * 60 * 1000L
    }
}

/** The system clock. */
open class DefaultTimeProvider : TimeProvider
