/*
 * Stores the alert event on the manager, then refreshes its inline alerts.
 */
package app.alerts

import com.wellaro.sdk.core.alerts.AlertEvent

internal class AlertEventUpdater(private val manager: AlertsManager, private val alertEvent: AlertEvent) {
    suspend operator fun invoke() {
        manager.lastAlertEvent = alertEvent
        manager.refreshInlineAlerts()
    }
}
