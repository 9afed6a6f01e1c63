/*
 * Wires the exits out of Predictions: fresh predictions replace the current ones in place,
 * synonyms move to Synonyms, and an alert moves to PredictionsAlert while keeping the current
 * predictions. LoadEvent and DismissAlertEvent have no handler here.
 */
package app.suggestions

import app.suggestions.SuggestEvent.ShowAlert
import app.suggestions.SuggestEvent.ShowPredictions
import app.suggestions.SuggestEvent.ShowSynonyms
import app.suggestions.SuggestState.Predictions
import app.suggestions.SuggestState.PredictionsAlert
import app.suggestions.SuggestState.Synonyms
import com.tinder.StateMachine

/** Registers the event handlers of the [Predictions] state. */
object PredictionsBuilder :
    (StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<Predictions>) -> Unit {
    override fun invoke(scope: StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<Predictions>) {
        scope.on(StateMachine.Matcher.any(ShowPredictions::class.java)) { event -> val state = this
            // Staying in Predictions, so the action is UpdatePredictions rather than a
            // TransitionTo action.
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
            // state.predictions are stored beside the alert so DismissAlertEvent in
            // PredictionsAlert can return to them.
            with(scope) { state.transitionTo(
                PredictionsAlert(event.alert, state.predictions),
                PredictionAction.ShowAlert(event.alert)
            ) }
        }
    }
}
