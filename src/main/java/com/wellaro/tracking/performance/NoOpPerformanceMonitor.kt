package com.wellaro.tracking.performance

/**
 * Times nothing.
 */
class NoOpPerformanceMonitor : PerformanceMonitor {
    override fun startTrace(name: String) {}

    override fun stopTrace(name: String) {}
}
