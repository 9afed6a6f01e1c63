package trackpadinput

import android.view.inputmethod.ExtractedTextRequest
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import trackpad.ActionReceiver

/** The finger entered the track pad's select-all button: the whole field is selected. */
class SelectAllEnterCallback(private val receiver: ActionReceiver) : () -> Unit {
    override fun invoke() {
        val inputConnection = KeyboardHelper.inputConnection ?: return
        val extracted = inputConnection.getExtractedText(ExtractedTextRequest(), 0) ?: return
        receiver.extractedText = extracted
        receiver.isSelecting = true
        receiver.handler.removeMessages(0)
        inputConnection.setSelection(extracted.startOffset, extracted.startOffset + extracted.text.length)
    }
}
