package perf

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Starts named performance traces; the caller stops each one when the measured work is done.
 */
object PerfTracer {

    @JvmStatic
    fun start(name: String): Trace = FirebasePerformance.startTrace(name)

    @JvmStatic
    fun startTrace(name: String): Trace = start(name)
}
