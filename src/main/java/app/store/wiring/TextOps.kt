package app.store.wiring

import po.a_2

/**
 * The text operations driven by the case-switching store.
 */
interface TextOps {
    fun mapEvent(event: TextEvent.TextSelected, originalText: String?): CaseAction
    fun sendText(text: String, selection: IntRange)
    fun setStore(store: a_2<CaseAction, TextEvent, TextAction>)
    fun createInitialState(originalText: String): CaseAction.NoSelection
    fun dispatch(event: TextEvent)
}
