package keyboard.selection

import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.tinder.StateMachine

/**
 * Keeps the user's selection while a revision highlight is shown: the highlight's range is
 * selected, edits applied meanwhile shift the saved selection, and clearing the highlight restores
 * it. Edits and highlight changes come in through [events].
 */
class ZalbeFenSelectionStateManager(val keyboardHelper: KeyboardHelper) {

    internal val stateMachine = StateMachine.create<SelectionState, EditEvent, SelectionEvent> {
        initialState(SelectionState.HiddenState)
        state<SelectionState.HiddenState>(HiddenStateBuilder(this@ZalbeFenSelectionStateManager))
        state<SelectionState.Visible>(VisibleStateBuilder(this@ZalbeFenSelectionStateManager))
        onTransition(SelectionRestorer(this@ZalbeFenSelectionStateManager))
    }

    val events = Events()

    inner class Events {
        /** Runs the event through the state machine at once, on the caller's thread. */
        internal fun emit(event: EditEvent) {
            stateMachine.transition(event)
        }
    }
}
