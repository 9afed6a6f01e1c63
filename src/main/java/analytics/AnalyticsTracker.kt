package analytics

import android.util.Log

/** An event of the product analytics (Amplitude). */
interface AmplitudeEvent {
    val eventName: String get() = javaClass.simpleName
}

/**
 * Reports the screens' product-analytics events. The analytics service (Amplitude) is not in
 * this build: an event is written to the log.
 */
class AnalyticsTracker {
    fun reportAmplitudeEvent(event: AmplitudeEvent) {
        Log.i("AnalyticsTracker", event.eventName)
    }
}
