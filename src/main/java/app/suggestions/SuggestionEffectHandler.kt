/*
 * Forwards each side effect of a valid suggestion transition to the store's event flow, dropping
 * invalid transitions and IdleState.
 */
package app.suggestions

import com.tinder.StateMachine

class SuggestionEffectHandler(private val owner: SuggestionStore) :
    (StateMachine.Transition<SuggestState, SuggestEvent, PredictionAction>) -> Unit {

    /**
     * tryEmit does not suspend, so it is safe to call from inside the state machine's transition
     * callback.
     */
    override fun invoke(it: StateMachine.Transition<SuggestState, SuggestEvent, PredictionAction>) {
        (it as? StateMachine.Transition.Valid<SuggestState, SuggestEvent, PredictionAction>)
            ?.sideEffect
            ?.takeIf { it != PredictionAction.IdleState }
            ?.let { owner.events.tryEmit(it) }
    }
}
