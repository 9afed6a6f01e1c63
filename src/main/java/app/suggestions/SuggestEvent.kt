/*
 * Inputs to the suggestion state machine; three carry the payload the next state stores, while
 * LoadEvent and DismissAlertEvent carry none.
 */
package app.suggestions

import app.alerts.AlertViewEvent
import synonyms.SynonymCandidates
import topbar.prediction.TriplePredictionSlot

sealed class SuggestEvent {
    data class ShowPredictions(val predictions: TriplePredictionSlot) : SuggestEvent()
    data class ShowSynonyms(val synonyms: SynonymCandidates) : SuggestEvent()
    object LoadEvent : SuggestEvent()
    data class ShowAlert(val alert: AlertViewEvent) : SuggestEvent()
    object DismissAlertEvent : SuggestEvent()
}
