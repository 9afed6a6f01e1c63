/*
 * Sets the current input connection's selection to the stored offsets; equal start and end give a
 * plain cursor.
 */
package keyboard.input

import co.quavinia.fleksy.core.keyboard.KeyboardHelper

class SetSelectionAction(private val selectionStart: Int, private val selectionEnd: Int) : Function1<CommitManager, Unit> {
    override fun invoke(manager: CommitManager) {
        KeyboardHelper.inputConnection?.setSelection(selectionStart, selectionEnd)
    }
}
