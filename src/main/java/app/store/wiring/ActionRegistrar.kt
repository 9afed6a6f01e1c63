package app.store.wiring

import statemachine.StateMachine

/**
 * Handlers for the AllLowercase state; each event either re-runs a lowercase step or leaves the
 * state with no side effect.
 */
internal class ActionRegistrar(private val deps: TextEditorController) :
    (StateMachine.GraphBuilder<CaseAction, TextEvent, SideEffect>.StateScope<CaseAction.AllLowercase>) -> Unit {
    override fun invoke(state: StateMachine.GraphBuilder<CaseAction, TextEvent, SideEffect>.StateScope<CaseAction.AllLowercase>) {
        state.on<TextEvent.TextSelected> { lowercaseOnSelect(deps) }
        state.on<TextEvent.Refresh> { lowercaseOnEntry(deps) }
        state.on<TextEvent.Empty> {
            // Empty falls back to the no-selection state for the original text.
            transition(deps.ops.noSelectionFor(originalText), null)
        }
        state.on<TextEvent.Dismiss> {
            transition(CaseAction.NoSelection(null), null)
        }
    }
}
