package com.wellaro.tracking.performance

/**
 * Sends the keyboard's traces to Firebase Performance.
 */
class FirebasePerformanceMonitor(private val performanceTracker: PerformanceTracker) : PerformanceMonitor {
    override fun startTrace(name: String) = performanceTracker.start(name)

    override fun stopTrace(name: String) = performanceTracker.stop(name)
}
