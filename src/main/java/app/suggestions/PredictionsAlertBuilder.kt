package app.suggestions

import app.suggestions.SuggestEvent.DismissAlertEvent
import app.suggestions.SuggestEvent.ShowAlert
import app.suggestions.SuggestEvent.ShowPredictions
import app.suggestions.SuggestEvent.ShowSynonyms
import app.suggestions.SuggestState.Predictions
import app.suggestions.SuggestState.PredictionsAlert
import app.suggestions.SuggestState.SynonymsAlert
import po.a_2

/** Registers the event handlers of the [PredictionsAlert] state. */
object PredictionsAlertBuilder :
    (a_2.c_2<SuggestState, SuggestEvent, PredictionAction>.a_3<PredictionsAlert>) -> Unit {
    override fun invoke(scope: a_2.c_2<SuggestState, SuggestEvent, PredictionAction>.a_3<PredictionsAlert>) {
        // New predictions replace those under the alert, and the alert stays shown.
        scope.a(a_2.d_2(ShowPredictions::class.java)) { s, event ->
            scope.b(
                s,
                PredictionsAlert(s.alert, event.predictions),
                PredictionAction.UpdatePredictions(event.predictions)
            )
        }
        // Switching to synonyms keeps the alert, so the state becomes SynonymsAlert.
        scope.a(a_2.d_2(ShowSynonyms::class.java)) { s, event ->
            scope.b(
                s,
                SynonymsAlert(s.alert, event.synonyms),
                PredictionAction.TransitionToSynonyms(event.synonyms)
            )
        }
        // The state holds one alert, so a new alert replaces the old one via UpdateAlert, keeping
        // the predictions.
        scope.a(a_2.d_2(ShowAlert::class.java)) { s, event ->
            scope.b(
                s,
                PredictionsAlert(event.alert, s.predictions),
                PredictionAction.UpdateAlert(event.alert)
            )
        }
        // Dismissing restores the kept predictions and sends RefreshPredictions instead of
        // UpdatePredictions.
        scope.a(a_2.d_2(DismissAlertEvent::class.java)) { s, event ->
            scope.b(
                s,
                Predictions(s.predictions),
                PredictionAction.RefreshPredictions
            )
        }
    }
}
