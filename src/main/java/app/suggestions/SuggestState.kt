/*
 * States of the suggestion state machine: Idle holds nothing, Predictions and Synonyms hold their
 * content, and the two alert states keep that content beside the alert.
 */
package app.suggestions

import app.alerts.AlertViewEvent
import synonyms.SynonymCandidates
import topbar.prediction.TriplePredictionSlot

sealed class SuggestState {
    object Idle : SuggestState()
    data class Predictions(val predictions: TriplePredictionSlot) : SuggestState()
    data class Synonyms(val synonyms: SynonymCandidates) : SuggestState()
    data class PredictionsAlert(val alert: AlertViewEvent, val predictions: TriplePredictionSlot) : SuggestState()
    data class SynonymsAlert(val alert: AlertViewEvent, val synonyms: SynonymCandidates) : SuggestState()
}
