/*
 * Opens the system input method picker when a keyboard action asks to show IME selection; other
 * action types and other activity events do nothing.
 */
package app.keyboard

import co.quavinia.fleksy.core.bus.events.ActivityEvent

internal class ImeSelectionHandler(
    private val delegate: KeyboardServiceDelegate,
) : (ActivityEvent) -> Unit {
    override fun invoke(event: ActivityEvent) {
        when (event) {
            is ActivityEvent.KeyboardAction -> {
                if (event.type == ActivityEvent.KeyboardAction.ActionType.SHOW_IME_SELECTION) {
                    delegate.imeUtils.showInputMethodPicker()
                }
            }
            else -> Unit
        }
    }
}
