/*
 * Shows text as composing text in two colors: the characters before splitIndex use underlineBlue
 * and the rest use backgroundBlue, with the cursor placed after the text.
 */
package keyboard.input

import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import co.quavinia.fleksy.core.keyboard.KeyboardHelper

class ApplyComposingHighlightSecondary(private val text: String, private val splitIndex: Int) : Function1<CommitManager, Unit> {
    override fun invoke(manager: CommitManager) {
        val underlineColor = CommitManager.underlineBlue
        val backgroundColor = CommitManager.backgroundBlue
        KeyboardHelper.inputConnection?.let {
            val spannableString = SpannableString(this.text)
            // splitIndex must lie within 0..text.length for setSpan to accept it. A value of 0
            // leaves the first span empty, so the whole text gets the background color.
            spannableString.setSpan(BackgroundColorSpan(underlineColor), 0, splitIndex, 0)
            spannableString.setSpan(BackgroundColorSpan(backgroundColor), splitIndex, text.length, 0)
            it.setComposingText(spannableString, 1)
        }
    }
}
