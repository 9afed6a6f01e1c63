/*
 * Handles a new selection while in AllLowercase by letting context.ops.mapEvent pick the next
 * state from the event and the kept originalText; the result is wrapped as a transition through
 * scope.
 */
package app.store.wiring

import com.tinder.StateMachine

internal class LowercaseSelectHandler(
    private val scope: StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.AllLowercase>,
    private val context: TextEditorController
) :
    (CaseAction.AllLowercase, TextEvent.TextSelected) -> StateMachine.Graph.State.TransitionTo<CaseAction, TextAction> {
    override fun invoke(
        state: CaseAction.AllLowercase,
        evt: TextEvent.TextSelected
    ): StateMachine.Graph.State.TransitionTo<CaseAction, TextAction> =
        with(scope) { state.transitionTo(context.ops.mapEvent(evt, state.originalText)) }
}
