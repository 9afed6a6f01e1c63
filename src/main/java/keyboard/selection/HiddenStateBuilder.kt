/*
 * Defines the hidden state's transitions in the selection state machine: an edit keeps it hidden
 * with no side effect, and a highlight saves the editor's current selection before selecting the
 * highlighted range.
 */
package keyboard.selection

import android.view.inputmethod.ExtractedTextRequest
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.tinder.StateMachine

internal class HiddenStateBuilder(
    private val source: ZalbeFenSelectionStateManager
) : (StateMachine.GraphBuilder<SelectionState, EditEvent, SelectionEvent>.StateDefinitionBuilder<SelectionState.HiddenState>) -> Unit {
    override fun invoke(builder: StateMachine.GraphBuilder<SelectionState, EditEvent, SelectionEvent>.StateDefinitionBuilder<SelectionState.HiddenState>) =
        builder.run {
            on(StateMachine.Matcher.any(EditEvent.ProcessAlert::class.java)) {
                transitionTo(SelectionState.HiddenState, null)
            }

            // The saved range is null when there is no input connection or no extracted text, and
            // Visible keeps it so that ClearHighlight can restore it. ClearHighlight has no
            // transition from this state.
            on(StateMachine.Matcher.any(EditEvent.ShowHighlight::class.java)) { event ->
                val selection = KeyboardHelper.inputConnection
                    ?.let { it.getExtractedText(ExtractedTextRequest(), 0) }
                    ?.let { it.selectionStart..it.selectionEnd }

                // SelectionRestorer applies this side effect, so a highlight from 4 to 9 selects
                // 4..9.
                transitionTo(
                    SelectionState.Visible(originalSelection = selection),
                    SelectionEvent.SetSelection(event.highlight.start..event.highlight.end)
                )
            }
        }
}
