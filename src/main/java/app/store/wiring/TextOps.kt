/*
 * Operations called by the state machine and controller: classifying selections, writing text,
 * holding the store, building initial state, and dispatching events.
 */
package app.store.wiring

import com.tinder.StateMachine

interface TextOps {
    fun mapEvent(event: TextEvent.TextSelected, originalText: String?): CaseAction
    fun sendText(text: String, selection: IntRange)
    fun setStore(store: StateMachine<CaseAction, TextEvent, TextAction>)
    fun createInitialState(originalText: String): CaseAction.NoSelection
    fun dispatch(event: TextEvent)
}
