package com.wellaro.tracking.performance

/**
 * Starts and stops traces by name in a performance backend.
 */
interface PerformanceTracker {
    fun start(name: String)

    fun stop(name: String)
}
