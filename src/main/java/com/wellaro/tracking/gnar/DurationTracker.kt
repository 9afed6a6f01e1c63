package com.wellaro.tracking.gnar

/**
 * Session durations by key (the widget's session-end properties).
 */
interface DurationTracker<K : Any>
