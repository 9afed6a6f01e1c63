package app.store.wiring

import com.tinder.StateMachine

/**
 * Handles a new selection while in AllLowercase. state.originalText is passed on so the unchanged
 * text survives reselection.
 */
internal class LowercaseSelectHandler(
    private val scope: StateMachine.GraphBuilder<CaseAction, CaseEvent, TextAction>.StateDefinitionBuilder<CaseAction.AllLowercase>,
    private val context: TextEditorController
) :
    (CaseAction.AllLowercase, CaseEvent.SelectEvent) -> StateMachine.Graph.State.TransitionTo<CaseAction, TextAction> {
    override fun invoke(
        state: CaseAction.AllLowercase,
        evt: CaseEvent.SelectEvent
    ): StateMachine.Graph.State.TransitionTo<CaseAction, TextAction> =
        with(scope) { state.transitionTo(context.ops.mapEvent(evt, state.originalText)) }
}
