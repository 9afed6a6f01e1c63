package app.suggestions

import app.suggestions.SuggestEvent.ShowPredictions
import app.suggestions.SuggestState.PredictionsAlert
import app.suggestions.SuggestState.SynonymsAlert
import com.tinder.StateMachine

/** Switches the content under the alert from synonyms to the new predictions; the alert stays. */
class ShowPredictionsHandler(
    val scope: StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<SynonymsAlert>
) : (SynonymsAlert, ShowPredictions) -> StateMachine.Graph.State.TransitionTo<SuggestState, PredictionAction> {
    override fun invoke(state: SynonymsAlert, event: ShowPredictions) =
        with(scope) {
            state.transitionTo(
                PredictionsAlert(state.alert, event.predictions),
                PredictionAction.TransitionToPredictions(event.predictions)
            )
        }
}
