package app.suggestions

import app.suggestions.SuggestEvent.LoadEvent
import app.suggestions.SuggestEvent.ShowAlert
import app.suggestions.SuggestEvent.ShowSynonyms
import app.suggestions.SuggestState.Idle
import app.suggestions.SuggestState.Predictions
import app.suggestions.SuggestState.Synonyms
import app.suggestions.SuggestState.SynonymsAlert
import po.a_2

/** Registers the event handlers of the [Synonyms] state. */
class SynonymsBuilder(val viewModel: SuggestionStore) :
    (a_2.c_2<SuggestState, SuggestEvent, PredictionAction>.a_3<Synonyms>) -> Unit {
    override fun invoke(scope: a_2.c_2<SuggestState, SuggestEvent, PredictionAction>.a_3<Synonyms>) {
        // Synonyms are already shown, so this uses UpdateSynonyms rather than
        // TransitionToSynonyms.
        scope.a(a_2.d_2(ShowSynonyms::class.java)) { state, event ->
            scope.b(
                state,
                Synonyms(event.synonyms),
                PredictionAction.UpdateSynonyms(event.synonyms)
            )
        }
        // Falls back to the current predictions, or to Idle when predictions are disabled.
        scope.a(a_2.d_2(LoadEvent::class.java)) { s, event ->
            if (viewModel.panelHelper.isPredictionsEnabled()) {
                // Synonyms state holds no predictions, so they are rebuilt from the monitor's
                // current value.
                val suggestions = viewModel.buildSuggestions(viewModel.predictionsMonitor.predictions.value)
                scope.b(
                    s,
                    Predictions(suggestions),
                    PredictionAction.TransitionToPredictions(suggestions)
                )
            } else {
                // With predictions disabled, nothing is kept on screen: the state becomes Idle and
                // the predictions are cleared.
                scope.b(
                    s,
                    Idle,
                    PredictionAction.ClearPredictions
                )
            }
        }
        scope.a(a_2.d_2(ShowAlert::class.java)) { s, event ->
            scope.b(
                s,
                SynonymsAlert(event.alert, s.synonyms),
                PredictionAction.ShowAlert(event.alert)
            )
        }
    }
}
