/*
 * Clears stored suggestions and the last alert event, then sends a dismissal transition to the top
 * bar's state store.
 */
package app.alerts

import app.suggestions.SuggestEvent

internal class StateResetAction(private val manager: AlertsManager) : (() -> Unit) {
    override fun invoke() {
        manager.suggestions = null
        manager.lastAlertEvent = null
        manager.topBarStateManager.stateStore.transition(SuggestEvent.DismissAlertEvent)
    }
}
