/*
 * Transition handler for a selection event in the OriginalText state. It asks the controller's ops
 * to classify the selected text, passing along the state's originalText, and moves the machine to
 * the resulting state with no side effect.
 */
package app.store.wiring

import com.tinder.StateMachine

class SelectedReducer(
    private val builder: StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.OriginalText>,
    private val controller: TextEditorController,
) : Function2<CaseAction.OriginalText, TextEvent.TextSelected, StateMachine.Graph.State.TransitionTo<CaseAction, TextAction>> {

    override fun invoke(
        state: CaseAction.OriginalText,
        event: TextEvent.TextSelected,
    ): StateMachine.Graph.State.TransitionTo<CaseAction, TextAction> {
        val to = controller.ops.mapEvent(event, state.originalText)
        return with(builder) { state.transitionTo(to, null) }
    }

}
