package keyboard.selection

import android.view.inputmethod.ExtractedTextRequest
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import po.a_2

internal class HiddenStateBuilder(
    private val source: ZalbeFenSelectionStateManager
) : (a_2.c_2<SelectionState, EditEvent, SelectionEvent>.a_3<SelectionState.HiddenState>) -> Unit {
    override fun invoke(builder: a_2.c_2<SelectionState, EditEvent, SelectionEvent>.a_3<SelectionState.HiddenState>) =
        builder.run {
            // While hidden there is no saved selection to shift, so the state stays Hidden and
            // there is no effect.
            a(a_2.d_2(EditEvent.ProcessAlert::class.java)) {
                b(SelectionState.HiddenState, null)
            }

            // Save the current selection before moving it onto the highlight so ClearHighlight can
            // restore it. It is null without an input connection.
            a(a_2.d_2(EditEvent.ShowHighlight::class.java)) { event ->
                val selection = KeyboardHelper.getInputConnection()
                    ?.let { it.getExtractedText(ExtractedTextRequest(), 0) }
                    ?.let { it.selectionStart..it.selectionEnd }

                b(
                    SelectionState.Visible(originalSelection = selection),
                    SelectionEvent.SetSelection(event.highlight.start..event.highlight.end)
                )
            }
        }
}
