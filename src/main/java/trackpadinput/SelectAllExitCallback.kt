package trackpadinput

import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import trackpad.ActionReceiver

/** The finger left the select-all button: the selection goes back to the cursor. */
class SelectAllExitCallback(private val receiver: ActionReceiver) : () -> Unit {
    override fun invoke() {
        receiver.isSelecting = false
        receiver.extractedText = null
        val cursor = receiver.cursorPosition ?: return
        KeyboardHelper.inputConnection?.setSelection(cursor, cursor)
    }
}
