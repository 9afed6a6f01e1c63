package app.suggestions

import app.suggestions.SuggestEvent.LoadEvent
import app.suggestions.SuggestState.PredictionsAlert
import app.suggestions.SuggestState.SynonymsAlert
import com.tinder.StateMachine
import topbar.prediction.TriplePredictionSlot

/**
 * Leaves the synonyms under the alert for the current predictions, keeping the alert; with
 * predictions disabled, the alert stays over an empty bar.
 */
class LoadHandler(
    private val viewModel: SuggestionStore,
    val scope: StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<SynonymsAlert>
) : (SynonymsAlert, LoadEvent) -> StateMachine.Graph.State.TransitionTo<SuggestState, PredictionAction> {
    override fun invoke(state: SynonymsAlert, event: LoadEvent) =
        with(scope) {
            if (viewModel.panelHelper.isPredictionsEnabled) {
                val suggestions = viewModel.buildSuggestions(viewModel.predictionsMonitor.predictions.value)
                state.transitionTo(
                    PredictionsAlert(state.alert, suggestions),
                    PredictionAction.TransitionToPredictions(suggestions)
                )
            } else {
                state.transitionTo(
                    PredictionsAlert(state.alert, TriplePredictionSlot.EMPTY),
                    PredictionAction.ClearPredictions
                )
            }
        }
}
