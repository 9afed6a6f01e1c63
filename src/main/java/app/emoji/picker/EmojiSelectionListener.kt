package app.emoji.picker

/**
 * EmojiPanelController implements this by forwarding each call unchanged to its host listener.
 */
interface EmojiSelectionListener {
    /**
     * Notify emoji has been selected.
     *
     * @param emoji String contains the emoji
     */
    fun onEmojiSelected(emoji: String, variationSource: String?, isRecentGroup: Boolean)

    /**
     * Notify to close emoji panel
     */
    fun onClose()
}
