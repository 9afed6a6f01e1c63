package app.panel

/**
 * What the expression panel tells the keyboard: it is being shown or hidden, it was closed, its
 * backspace key repeats or ends, or an emoji was picked in it.
 */
interface PanelListener {
    fun onShowStart()
    fun onHideStart()
    fun onBackspaceRepeat(repeats: Float)
    fun close()
    fun onBackspaceFinished()
    fun onEmojiSelected(emoji: String, variationSource: String?, isRecentGroup: Boolean)
}
