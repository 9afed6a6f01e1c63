package keyboard.selection

import po.a_2

internal class VisibleStateBuilder(
    private val source: ZalbeFenSelectionStateManager
) : (a_2.c_2<SelectionState, EditEvent, SelectionEvent>.a_3<SelectionState.Visible>) -> Unit {
    override fun invoke(builder: a_2.c_2<SelectionState, EditEvent, SelectionEvent>.a_3<SelectionState.Visible>) =
        builder.run {
            // Only selections starting after edit.begin are shifted; others, and null, stay
            // unchanged.
            a(a_2.d_2(EditEvent.ProcessAlert::class.java)) { event ->
                // Handle any text transformations (i.e. apply WellaroEdits)
                val edit = event.edit

                // If performing edits - transform selection, so the effect is same as performing edits
                val newSelection = originalSelection
                    ?.takeIf { edit.begin < it.first }
                    ?.let {
                        // Shift by the length change, e.g. replacing "teh" with "the " at 2 moves
                        // 10..15 to 11..16.
                        val length = edit.newText.length - edit.oldText.length
                        (it.first + length)..(it.last + length)
                    }
                    ?: originalSelection

                b(SelectionState.Visible(originalSelection = newSelection), null)
            }

            // Keep the saved selection, not the current one, which is the previous highlight.
            a(a_2.d_2(EditEvent.ShowHighlight::class.java)) { event ->
                // some other thing gets highlighted
                b(
                    SelectionState.Visible(originalSelection = originalSelection),
                    SelectionEvent.SetSelection(event.highlight.start..event.highlight.end)
                )
            }

            // Restore the saved selection; a null one leaves the cursor where the highlight put
            // it.
            a(a_2.d_2(EditEvent.ClearHighlight::class.java)) {
                // transition Visible -> Hidden state
                b(
                    SelectionState.HiddenState,
                    SelectionEvent.SetSelection(originalSelection)
                )
            }
        }
}
