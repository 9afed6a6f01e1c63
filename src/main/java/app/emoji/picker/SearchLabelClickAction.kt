package app.emoji.picker

/** A tap on the search label opens the emoji search. */
class SearchLabelClickAction(private val emojiManager: EmojiManager) : () -> Unit {
    override fun invoke() {
        emojiManager.showSearch()
    }
}
