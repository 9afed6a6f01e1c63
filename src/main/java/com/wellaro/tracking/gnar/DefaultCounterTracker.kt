package com.wellaro.tracking.gnar

import java.util.concurrent.ConcurrentHashMap

/**
 * Counters by key, safe to increment from any thread; a key reads as absent until first counted.
 */
abstract class DefaultCounterTracker<K : Any> {
    private val counters = ConcurrentHashMap<K, Int>()

    fun getCounters(): MutableMap<K, Int> = counters

    fun K.incrementCounter(value: Int = 1) {
        counters.merge(this, value, Int::plus)
    }
}
