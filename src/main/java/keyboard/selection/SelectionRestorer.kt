/*
 * Applies SetSelection side effects from valid state-machine transitions to the current input
 * connection. An invalid transition, any other effect, a null range or a missing connection does
 * nothing.
 */
package keyboard.selection

import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.tinder.StateMachine

internal class SelectionRestorer(
    private val source: ZalbeFenSelectionStateManager
) : (StateMachine.Transition<SelectionState, EditEvent, SelectionEvent>) -> Unit {
    override fun invoke(event: StateMachine.Transition<SelectionState, EditEvent, SelectionEvent>) {
        val effect = (event as? StateMachine.Transition.Valid<SelectionState, EditEvent, SelectionEvent>)
            ?.let { it.sideEffect as? SelectionEvent.SetSelection }

        if (effect != null) {
            val selection = effect.selection
            if (selection != null) {
                KeyboardHelper.inputConnection
                    ?.setSelection(selection.start, selection.endInclusive)
            }
        }
    }
}
