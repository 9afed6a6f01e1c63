package com.wellaro.tracking.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.ConcurrentHashMap

/**
 * One running trace per name; starting a name again while it runs keeps the first one.
 */
class FirebasePerformanceTracker(private val firebasePerformance: FirebasePerformance) : PerformanceTracker {
    private val traces = ConcurrentHashMap<String, Trace>()

    override fun start(name: String) {
        traces.computeIfAbsent(name) { firebasePerformance.newTrace(it).also(Trace::start) }
    }

    override fun stop(name: String) {
        traces.remove(name)?.stop()
    }
}
