package app.suggestions

import app.suggestions.SuggestEvent.DismissAlertEvent
import app.suggestions.SuggestState.Synonyms
import app.suggestions.SuggestState.SynonymsAlert
import com.tinder.StateMachine

/** Dismissing the alert brings back the synonyms kept under it. */
class DismissAlertHandler(
    val scope: StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<SynonymsAlert>
) : (SynonymsAlert, DismissAlertEvent) -> StateMachine.Graph.State.TransitionTo<SuggestState, PredictionAction> {
    override fun invoke(state: SynonymsAlert, event: DismissAlertEvent) =
        with(scope) {
            state.transitionTo(
                Synonyms(state.synonyms),
                PredictionAction.TransitionToSynonyms(state.synonyms)
            )
        }
}
