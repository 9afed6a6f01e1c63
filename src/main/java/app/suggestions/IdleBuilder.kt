/*
 * Wires the exits out of Idle: each registered event moves to a state built from the event's
 * payload and emits the matching PredictionAction. Idle holds no data, so nothing is carried over
 * from the current state.
 */
package app.suggestions

import app.suggestions.SuggestEvent.ShowAlert
import app.suggestions.SuggestEvent.ShowPredictions
import app.suggestions.SuggestEvent.ShowSynonyms
import app.suggestions.SuggestState.Idle
import app.suggestions.SuggestState.Predictions
import app.suggestions.SuggestState.PredictionsAlert
import app.suggestions.SuggestState.Synonyms
import com.tinder.StateMachine
import topbar.prediction.TriplePredictionSlot

/** Registers the event handlers of the [Idle] state. */
object IdleBuilder :
    (StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<Idle>) -> Unit {
    override fun invoke(scope: StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<Idle>) {
        // The handler's receiver is the current state; LoadEvent and DismissAlertEvent have no
        // handler registered for Idle.
        scope.on(StateMachine.Matcher.any(ShowPredictions::class.java)) { event -> val state = this
            with(scope) { state.transitionTo(
                Predictions(event.predictions),
                PredictionAction.UpdatePredictions(event.predictions)
            ) }
        }
        scope.on(StateMachine.Matcher.any(ShowSynonyms::class.java)) { event -> val state = this
            with(scope) { state.transitionTo(
                Synonyms(event.synonyms),
                PredictionAction.TransitionToSynonyms(event.synonyms)
            ) }
        }
        scope.on(StateMachine.Matcher.any(ShowAlert::class.java)) { event -> val state = this
            // With no predictions yet, the alert is paired with TriplePredictionSlot.EMPTY, which
            // a later DismissAlertEvent in PredictionsAlert turns into Predictions holding that
            // empty slot.
            with(scope) { state.transitionTo(
                PredictionsAlert(event.alert, TriplePredictionSlot.EMPTY),
                PredictionAction.ShowAlert(event.alert)
            ) }
        }
    }
}
