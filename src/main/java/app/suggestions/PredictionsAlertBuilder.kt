/*
 * Wires the exits out of PredictionsAlert, where an alert sits beside a set of predictions. New
 * predictions or a new alert replace only their own half of the state, synonyms switch to
 * SynonymsAlert while keeping the alert, and dismissal drops the alert and returns to plain
 * Predictions. LoadEvent has no handler here.
 */
package app.suggestions

import app.suggestions.SuggestEvent.DismissAlertEvent
import app.suggestions.SuggestEvent.ShowAlert
import app.suggestions.SuggestEvent.ShowPredictions
import app.suggestions.SuggestEvent.ShowSynonyms
import app.suggestions.SuggestState.Predictions
import app.suggestions.SuggestState.PredictionsAlert
import app.suggestions.SuggestState.SynonymsAlert
import com.tinder.StateMachine

/** Registers the event handlers of the [PredictionsAlert] state. */
object PredictionsAlertBuilder :
    (StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<PredictionsAlert>) -> Unit {
    override fun invoke(scope: StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<PredictionsAlert>) {
        scope.on(StateMachine.Matcher.any(ShowPredictions::class.java)) { event -> val state = this
            // Keeps state.alert and swaps in the event's predictions, emitting UpdatePredictions
            // since the state stays PredictionsAlert.
            with(scope) { state.transitionTo(
                PredictionsAlert(state.alert, event.predictions),
                PredictionAction.UpdatePredictions(event.predictions)
            ) }
        }
        scope.on(StateMachine.Matcher.any(ShowSynonyms::class.java)) { event -> val state = this
            with(scope) { state.transitionTo(
                SynonymsAlert(state.alert, event.synonyms),
                PredictionAction.TransitionToSynonyms(event.synonyms)
            ) }
        }
        scope.on(StateMachine.Matcher.any(ShowAlert::class.java)) { event -> val state = this
            // A second alert replaces the first while state.predictions are kept, emitting
            // UpdateAlert instead of ShowAlert.
            with(scope) { state.transitionTo(
                PredictionsAlert(event.alert, state.predictions),
                PredictionAction.UpdateAlert(event.alert)
            ) }
        }
        scope.on(StateMachine.Matcher.any(DismissAlertEvent::class.java)) { event -> val state = this
            // The stored predictions become the state again, which may be
            // TriplePredictionSlot.EMPTY when the alert arrived from Idle; RefreshPredictions
            // carries no payload.
            with(scope) { state.transitionTo(
                Predictions(state.predictions),
                PredictionAction.RefreshPredictions
            ) }
        }
    }
}
