/*
 * Registers the handlers for the five events the SynonymsAlert state reacts to, and is passed into
 * the store's state machine. Only LoadHandler is given the store itself; the others see just the
 * state builder.
 */
package app.suggestions

import com.tinder.StateMachine

class ViewStateBinder(private val owner: SuggestionStore) :
    (StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<SuggestState.SynonymsAlert>) -> Unit {
    override fun invoke(it: StateMachine.GraphBuilder<SuggestState, SuggestEvent, PredictionAction>.StateDefinitionBuilder<SuggestState.SynonymsAlert>) {
        it.on<SuggestEvent.ShowSynonyms>(OnSynonymsAlertShowSynonyms(it))
        it.on<SuggestEvent.LoadEvent>(LoadHandler(owner, it))
        it.on<SuggestEvent.ShowPredictions>(ShowPredictionsHandler(it))
        it.on<SuggestEvent.ShowAlert>(ShowAlertHandler(it))
        it.on<SuggestEvent.DismissAlertEvent>(DismissAlertHandler(it))
    }
}
