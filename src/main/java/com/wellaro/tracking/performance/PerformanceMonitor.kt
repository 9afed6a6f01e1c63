package com.wellaro.tracking.performance

/**
 * Times named spans of the keyboard's work (alert display, swipe gestures, engine start ...).
 */
interface PerformanceMonitor {
    fun startTrace(name: String)

    fun stopTrace(name: String)
}
