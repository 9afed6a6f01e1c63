package com.wellaro.tracking.gnar

/**
 * Session durations by key (the widget's session-end properties).
 */
interface DurationTracker<K : Any> {
    /** Starts timing [key], from now (again, if it was running). */
    fun startTracking(key: K)

    /** The time since each running key was started, in milliseconds; the keys are stopped. */
    fun stopAll(): Map<K, Long>
}
