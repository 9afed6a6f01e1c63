/*
 * Records metrics for alert events by raising a counter for each Added, Accepted and Ignored
 * event. When a revision finishes, it stops the SUGGESTION_STRIP_UPDATE performance trace.
 * Removed, AddedToDictionary and Reset events are matched but change nothing.
 */
package app.alerts

import com.wellaro.sdk.core.alerts.AlertEvent
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.manager.GnarEventKey

internal class TrackAlertEventReference(val receiver: AlertsManager) : suspend (AlertEvent) -> Unit {
    override suspend fun invoke(alertEvent: AlertEvent) {
        when (alertEvent) {
            is AlertEvent.Added -> {
                receiver.gnar.incrementCounter(GnarEventKey.ALERTS_RECEIVED_COUNT)
            }
            is AlertEvent.Accepted -> {
                receiver.gnar.incrementCounter(GnarEventKey.ALERTS_APPLIED_COUNT)
            }
            is AlertEvent.Ignored -> {
                receiver.gnar.incrementCounter(GnarEventKey.ALERTS_IGNORED_COUNT)
            }
            is AlertEvent.RevisionFinished -> {
                // stopTrace is called by name, so this string has to match the name used when the
                // trace was started.
                receiver.performanceMonitor.stopTrace("SUGGESTION_STRIP_UPDATE")
            }
            is AlertEvent.Removed,
            is AlertEvent.AddedToDictionary,
            is AlertEvent.Reset -> {
                // no-op
            }
        }
    }
}
