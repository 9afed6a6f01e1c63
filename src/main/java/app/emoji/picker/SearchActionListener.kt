package app.emoji.picker

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

interface SearchActionListener {
    /**
     * Notify that the scale of the keyboard has changed.
     *
     * @param scale scale
     */
    fun onScaleChanged(scale: Float)

    /**
     * Notify that the search field has focus.
     */
    fun onSearchFocus()

    /**
     * Notify user has cancelled the search.
     */
    fun onSearchCancel()

    /**
     * Notify user has submitted the search.
     */
    fun onSearchSubmit()

    /**
     * EmojiPanelController drops selectionStart and selectionEnd when it forwards this call to its
     * host.
     */
    fun onRangeChanged(selectionStart: Int, selectionEnd: Int)

    fun onSearchClear()

    fun onStartInput(inputConnection: InputConnection, editorInfo: EditorInfo)

    /**
     * Search results report selections here, apart from onEmojiSelected and without its
     * isRecentGroup argument.
     */
    fun onSearchEmojiSelected(emoji: String, variationSource: String?)
}
