/*
 * Wires the exits out of Synonyms. It is a class holding a SuggestionStore because LoadEvent reads
 * live values from it: whether predictions are enabled and the current predictions. New synonyms
 * update in place, predictions or a load switch back to Predictions or Idle, and an alert keeps
 * the synonyms under SynonymsAlert. DismissAlertEvent has no handler here.
 */
package app.suggestions

import app.suggestions.SuggestEvent.LoadEvent
import app.suggestions.SuggestEvent.ShowAlert
import app.suggestions.SuggestEvent.ShowPredictions
import app.suggestions.SuggestEvent.ShowSynonyms
import app.suggestions.SuggestState.Idle
import app.suggestions.SuggestState.Predictions
import app.suggestions.SuggestState.Synonyms
import app.suggestions.SuggestState.SynonymsAlert
import com.tinder.StateMachine

/** Registers the event handlers of the [Synonyms] state. */
class SynonymsBuilder(val viewModel: SuggestionStore) :
    (StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<Synonyms>) -> Unit {
    override fun invoke(scope: StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<Synonyms>) {
        // Same state, so the action is UpdateSynonyms rather than TransitionToSynonyms.
        scope.on(StateMachine.Matcher.any(ShowSynonyms::class.java)) { event -> val state = this
            with(scope) { state.transitionTo(
                Synonyms(event.synonyms),
                PredictionAction.UpdateSynonyms(event.synonyms)
            ) }
        }
        // New predictions replace the synonyms, as in the SynonymsAlert state.
        scope.on(StateMachine.Matcher.any(ShowPredictions::class.java)) { event -> val state = this
            with(scope) { state.transitionTo(
                Predictions(event.predictions),
                PredictionAction.TransitionToPredictions(event.predictions)
            ) }
        }
        // Falls back to the current predictions, or to Idle when predictions are disabled.
        scope.on(StateMachine.Matcher.any(LoadEvent::class.java)) { event -> val state = this
            // The flag is read when the event arrives, so the branch follows the setting at that
            // moment, not when the graph was built.
            if (viewModel.panelHelper.isPredictionsEnabled) {
                // The monitor's current predictions value is passed through buildSuggestions to
                // get the TriplePredictionSlot that Predictions stores.
                val suggestions = viewModel.buildSuggestions(viewModel.predictionsMonitor.predictions.value)
                with(scope) { state.transitionTo(
                    Predictions(suggestions),
                    PredictionAction.TransitionToPredictions(suggestions)
                ) }
            } else {
                // Idle holds no data, so nothing from the synonyms survives this transition.
                with(scope) { state.transitionTo(
                    Idle,
                    PredictionAction.ClearPredictions
                ) }
            }
        }
        // state.synonyms stay beside the alert in SynonymsAlert, with ShowAlert as the action.
        scope.on(StateMachine.Matcher.any(ShowAlert::class.java)) { event -> val state = this
            with(scope) { state.transitionTo(
                SynonymsAlert(event.alert, state.synonyms),
                PredictionAction.ShowAlert(event.alert)
            ) }
        }
    }
}
