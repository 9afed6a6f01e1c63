/*
 * Lists the side effects that the suggestion state machine attaches to its transitions: clearing
 * or refreshing the bar, moving between synonyms and predictions, updating their contents, and
 * showing or updating an alert.
 */
package app.suggestions

import app.alerts.AlertViewEvent
import synonyms.SynonymCandidates
import topbar.prediction.TriplePredictionSlot

sealed class PredictionAction {
    /**
     * Marks a transition with no visible effect; SuggestionEffectHandler filters it out, so it
     * never reaches collectors.
     */
    object IdleState: PredictionAction()
    object ClearPredictions: PredictionAction()
    object RefreshPredictions : PredictionAction()
    data class TransitionToSynonyms(val synonyms: SynonymCandidates) : PredictionAction()
    data class TransitionToPredictions(val predictions: TriplePredictionSlot) : PredictionAction()
    data class UpdateSynonyms(val synonyms: SynonymCandidates) : PredictionAction()
    data class UpdatePredictions(val predictions: TriplePredictionSlot) : PredictionAction()

    data class ShowAlert(val alert: AlertViewEvent) : PredictionAction()
    data class UpdateAlert(val alert: AlertViewEvent) : PredictionAction()
}
