package app.panel

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import app.keyboard.listeners.ThemedContent

/**
 * Callbacks a panel of the expression panel (emoji, GIFs, stickers, clips) sends to its host.
 */
interface PanelCallbacks {
    fun onEmojiSelected(emoji: String, variationSource: String?, isRecentGroup: Boolean)
    fun onClose()
    fun onSearchFocus()
    fun onSearchClear()
    fun onScaleChanged(scale: Float)
    fun onSearchCancel()
    fun onRangeChanged()
    fun onSearchSubmit()
    fun onStartInput(inputConnection: InputConnection, editorInfo: EditorInfo)
    fun onSearchEmojiSelected(emoji: String, variationSource: String?)
    fun onSendContent(content: ThemedContent)
}
