package keyboard.selection

import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import po.a_2

internal class SelectionRestorer(
    private val source: ZalbeFenSelectionStateManager
) : (a_2.e_2<SelectionState, EditEvent, SelectionEvent>) -> Unit {
    /**
     * Only transitions carrying a SetSelection effect touch the editor, and endInclusive is passed
     * as the end.
     */
    override fun invoke(event: a_2.e_2<SelectionState, EditEvent, SelectionEvent>) {
        val effect = (event as? a_2.e_2.b_2<SelectionState, EditEvent, SelectionEvent>)
            ?.let { it.d as? SelectionEvent.SetSelection }

        if (effect != null) {
            val selection = effect.selection
            // Nothing is applied for a null selection or a missing input connection.
            if (selection != null) {
                KeyboardHelper.getInputConnection()
                    ?.setSelection(selection.start, selection.endInclusive)
            }
        }
    }
}
