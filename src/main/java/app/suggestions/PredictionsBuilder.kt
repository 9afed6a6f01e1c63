package app.suggestions

import app.suggestions.SuggestEvent.ShowAlert
import app.suggestions.SuggestEvent.ShowPredictions
import app.suggestions.SuggestEvent.ShowSynonyms
import app.suggestions.SuggestState.Predictions
import app.suggestions.SuggestState.PredictionsAlert
import app.suggestions.SuggestState.Synonyms
import po.a_2

/** Registers the event handlers of the [Predictions] state. */
object PredictionsBuilder :
    (a_2.c_2<SuggestState, SuggestEvent, PredictionAction>.a_3<Predictions>) -> Unit {
    override fun invoke(scope: a_2.c_2<SuggestState, SuggestEvent, PredictionAction>.a_3<Predictions>) {
        scope.a(a_2.d_2(ShowPredictions::class.java)) { state, event ->
            scope.b(
                state,
                Predictions(event.predictions),
                PredictionAction.UpdatePredictions(event.predictions)
            )
        }

        // Changing content kind uses TransitionToSynonyms, while ShowPredictions here uses
        // UpdatePredictions.
        scope.a(a_2.d_2(ShowSynonyms::class.java)) { state, event ->
            scope.b(
                state,
                Synonyms(event.synonyms),
                PredictionAction.TransitionToSynonyms(event.synonyms)
            )
        }
        // The current predictions move into the alert state so DismissAlertEvent can restore them.
        scope.a(a_2.d_2(ShowAlert::class.java)) { s, event ->
            scope.b(
                s,
                PredictionsAlert(event.alert, s.predictions),
                PredictionAction.ShowAlert(event.alert)
            )
        }
    }
}
