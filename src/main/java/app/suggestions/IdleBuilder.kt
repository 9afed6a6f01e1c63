package app.suggestions

import app.suggestions.SuggestEvent.ShowAlert
import app.suggestions.SuggestEvent.ShowPredictions
import app.suggestions.SuggestEvent.ShowSynonyms
import app.suggestions.SuggestState.Idle
import app.suggestions.SuggestState.Predictions
import app.suggestions.SuggestState.PredictionsAlert
import app.suggestions.SuggestState.Synonyms
import po.a_2
import topbar.prediction.TriplePredictionSlot

/** Registers the event handlers of the [Idle] state. */
object IdleBuilder :
    (a_2.c_2<SuggestState, SuggestEvent, PredictionAction>.a_3<Idle>) -> Unit {
    /**
     * Idle has nothing on screen, so every event here leads to a first transition, not an update.
     */
    override fun invoke(scope: a_2.c_2<SuggestState, SuggestEvent, PredictionAction>.a_3<Idle>) {
        scope.a(a_2.d_2(ShowPredictions::class.java)) { state, event ->
            scope.b(
                state,
                Predictions(event.predictions),
                PredictionAction.UpdatePredictions(event.predictions)
            )
        }
        scope.a(a_2.d_2(ShowSynonyms::class.java)) { state, event ->
            scope.b(
                state,
                Synonyms(event.synonyms),
                PredictionAction.TransitionToSynonyms(event.synonyms)
            )
        }
        // Idle holds no predictions, so the alert keeps TriplePredictionSlot.EMPTY; dismissing it
        // later yields Predictions with that empty slot.
        scope.a(a_2.d_2(ShowAlert::class.java)) { state, event ->
            scope.b(
                state,
                PredictionsAlert(event.alert, TriplePredictionSlot.EMPTY),
                PredictionAction.ShowAlert(event.alert)
            )
        }
    }
}
