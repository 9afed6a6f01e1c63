/*
 * Defines the visible state's transitions: an edit shifts the saved selection, a new highlight
 * selects its range but keeps the saved one, and clearing returns to HiddenState and restores the
 * saved selection.
 */
package keyboard.selection

import com.tinder.StateMachine

internal class VisibleStateBuilder(
    private val source: ZalbeFenSelectionStateManager
) : (StateMachine.GraphBuilder<SelectionState, EditEvent, SelectionEvent>.StateDefinitionBuilder<SelectionState.Visible>) -> Unit {
    override fun invoke(builder: StateMachine.GraphBuilder<SelectionState, EditEvent, SelectionEvent>.StateDefinitionBuilder<SelectionState.Visible>) =
        builder.run {
            on(StateMachine.Matcher.any(EditEvent.ProcessAlert::class.java)) { event ->
                // Handle any text transformations (i.e. apply WellaroEdits)
                val edit = event.edit

                // If performing edits - transform selection, so the effect is same as performing edits
                val newSelection = originalSelection
                    ?.takeIf { edit.begin < it.first }
                    ?.let {
                        val length = edit.newText.length - edit.oldText.length
                        (it.first + length)..(it.last + length)
                    }
                    ?: originalSelection

                transitionTo(SelectionState.Visible(originalSelection = newSelection), null)
            }

            on(StateMachine.Matcher.any(EditEvent.ShowHighlight::class.java)) { event ->
                // some other thing gets highlighted
                transitionTo(
                    SelectionState.Visible(originalSelection = originalSelection),
                    SelectionEvent.SetSelection(event.highlight.start..event.highlight.end)
                )
            }

            // Restoring a null saved selection leaves the cursor wherever the last highlight put
            // it.
            on(StateMachine.Matcher.any(EditEvent.ClearHighlight::class.java)) {
                // transition Visible -> Hidden state
                transitionTo(
                    SelectionState.HiddenState,
                    SelectionEvent.SetSelection(originalSelection)
                )
            }
        }
}
