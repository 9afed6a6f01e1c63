package com.wellaro.tracking.sumologic

/**
 * Takes one log entry (key to value) for sending.
 */
interface SumoLogicEnqueue {
    fun enqueue(logMap: Map<String?, Any?>)
}
