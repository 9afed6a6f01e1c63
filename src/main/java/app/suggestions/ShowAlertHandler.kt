package app.suggestions

import app.suggestions.SuggestEvent.ShowAlert
import app.suggestions.SuggestState.SynonymsAlert
import com.tinder.StateMachine

/** A new alert replaces the shown one; the synonyms under it stay. */
class ShowAlertHandler(
    val scope: StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<SynonymsAlert>
) : (SynonymsAlert, ShowAlert) -> StateMachine.Graph.State.TransitionTo<SuggestState, PredictionAction> {
    override fun invoke(state: SynonymsAlert, event: ShowAlert) =
        with(scope) {
            state.transitionTo(
                SynonymsAlert(event.alert, state.synonyms),
                PredictionAction.UpdateAlert(event.alert)
            )
        }
}
