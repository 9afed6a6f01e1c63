package app.emoji.picker

import android.view.View
import android.view.inputmethod.EditorInfo

/**
 * The search field got the focus: the keyboard's typing goes into it (through its own input
 * connection); losing the focus hands the typing back to the app's field.
 */
class SearchFocusListener(private val emojiManager: EmojiManager) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val listener = emojiManager.searchActionListener
        if (hasFocus) {
            listener.onSearchFocus()
            val editorInfo = emojiManager.editorInfo ?: EditorInfo()
            val inputConnection = view.onCreateInputConnection(editorInfo) ?: return
            listener.onStartInput(inputConnection, editorInfo)
        } else {
            listener.onSearchCancel()
        }
    }
}
