/*
 * Handles ShowSynonyms while an alert sits over synonyms: the alert is kept and only the synonyms
 * are replaced.
 */
package app.suggestions

import app.suggestions.SuggestEvent.ShowSynonyms
import app.suggestions.SuggestState.SynonymsAlert
import com.tinder.StateMachine

class OnSynonymsAlertShowSynonyms(val scope: StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<SynonymsAlert>) :
    (SynonymsAlert, ShowSynonyms) -> StateMachine.Graph.State.TransitionTo<SuggestState, PredictionAction> {
    /**
     * The state stays SynonymsAlert, so the action is UpdateSynonyms, not TransitionToSynonyms.
     */
    override fun invoke(state: SynonymsAlert, event: ShowSynonyms) =
        with(scope) { state.transitionTo(
            SynonymsAlert(state.alert, event.synonyms),
            PredictionAction.UpdateSynonyms(event.synonyms)
        ) }
}
