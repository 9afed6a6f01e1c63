package app.store.wiring

import po.a_2

/**
 * Reducer for TextSelected in the OriginalText state.
 */
class SelectedReducer(
    private val builder: a_2.c_2<CaseAction, TextEvent, TextAction>.a_3<CaseAction.OriginalText>,
    private val controller: TextEditorController,
) : Function2<CaseAction.OriginalText, TextEvent.TextSelected, Any?> {

    override fun invoke(
        state: CaseAction.OriginalText,
        event: TextEvent.TextSelected,
    ): Any? {
        // Maps against the state's remembered original text, then moves to the mapped state.
        val to = controller.ops.mapEvent(event, state.originalText)
        return with(builder) { state.b(to, null) }
    }

}
