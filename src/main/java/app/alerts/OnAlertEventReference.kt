/*
 * Handles each alert event by switching to the receiver's main dispatcher, running an
 * AlertEventUpdater there, and suspending until it finishes.
 */
package app.alerts

import com.wellaro.sdk.core.alerts.AlertEvent
import kotlinx.coroutines.withContext

internal class OnAlertEventReference(val receiver: AlertsManager) : suspend (AlertEvent) -> Unit {
    override suspend operator fun invoke(alertEvent: AlertEvent) {
        withContext(receiver.dispatchers.main()) {
            AlertEventUpdater(receiver, alertEvent)()
        }
    }
}
