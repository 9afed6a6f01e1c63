/*
 * Registers how the AllLowercase state of a Tinder StateMachine graph reacts to events.
 * TextSelected and Refresh are passed to handler objects built fresh for each event, Empty resets
 * to an initial state, and Dismiss clears the selection.
 */
package app.store.wiring

import com.tinder.StateMachine

internal class ActionRegistrar(private val deps: TextEditorController) :
    (StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.AllLowercase>) -> Unit {
    override fun invoke(state: StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.AllLowercase>) {
        state.on<TextEvent.TextSelected> { evt -> LowercaseSelectHandler(state, deps)(this, evt) }
        state.on<TextEvent.Refresh> { evt -> LowercaseCaseSwitchHandler(state, deps)(this, evt) }
        state.on<TextEvent.Empty> {
            // with(state) brings the builder's transitionTo into scope, and the null argument
            // means no side effect is emitted.
            with(state) { transitionTo(deps.ops.createInitialState(originalText), null) }
        }
        state.on<TextEvent.Dismiss> {
            with(state) { transitionTo(CaseAction.NoSelection(null), null) }
        }
    }
}
