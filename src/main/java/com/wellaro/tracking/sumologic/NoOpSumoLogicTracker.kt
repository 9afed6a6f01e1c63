package com.wellaro.tracking.sumologic

/**
 * Sends nothing.
 */
class NoOpSumoLogicTracker : BaseSumoLogicTracker() {
    override fun enqueue(logMap: Map<String?, Any?>) {}
}
