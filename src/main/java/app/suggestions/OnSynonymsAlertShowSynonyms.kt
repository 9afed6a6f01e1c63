package app.suggestions

import app.suggestions.SuggestEvent.ShowSynonyms
import app.suggestions.SuggestState.SynonymsAlert
import po.a_2

class OnSynonymsAlertShowSynonyms(val scope: a_2.c_2<SuggestState, SuggestEvent, PredictionAction>.a_3<SynonymsAlert>) :
    (SynonymsAlert, ShowSynonyms) -> a_2.b_2.a_3.a_4 {
    /**
     * Replaces the synonyms under the alert, and the alert is carried over unchanged.
     */
    override fun invoke(state: SynonymsAlert, event: ShowSynonyms) =
        scope.b(
            state,
            SynonymsAlert(state.alert, event.synonyms),
            PredictionAction.UpdateSynonyms(event.synonyms)
        )
}
