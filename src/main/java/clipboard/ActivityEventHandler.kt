/*
 * Listens for keyboard activity events and puts the top bar into the dismissed state when the
 * keyboard hides the expression panel.
 */
package clipboard

import co.quavinia.fleksy.core.bus.events.ActivityEvent

internal class ActivityEventHandler(private val manager: ClipboardTopBarManager) : (ActivityEvent) -> Unit {
    override fun invoke(event: ActivityEvent) {
        if (event is ActivityEvent.KeyboardAction && event.type == ActivityEvent.KeyboardAction.ActionType.HIDE_EXPRESSION) {
            manager.state.value = TopBarState.DismissedState
        }
    }
}
