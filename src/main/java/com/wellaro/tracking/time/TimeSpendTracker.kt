package com.wellaro.tracking.time

import com.wellaro.infra.utils.TimeProvider
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Time spent in each event: the spans between a start and a stop add up until they are read with
 * [getAndRemove]; a span still running is not counted.
 */
abstract class TimeSpendTracker<E : Any>(private val timeProvider: TimeProvider) {
    private val started = ConcurrentHashMap<E, Long>()
    private val spent = ConcurrentHashMap<E, Long>()

    fun startTracking(event: E) {
        started.putIfAbsent(event, timeProvider.elapsedRealtime())
    }

    fun stopTracking(event: E) {
        val start = started.remove(event) ?: return
        spent.merge(event, timeProvider.elapsedRealtime() - start, Long::plus)
    }

    fun getAndRemove(event: E): Duration = (spent.remove(event) ?: 0L).milliseconds
}
