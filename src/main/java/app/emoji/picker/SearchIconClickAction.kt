package app.emoji.picker

/** A tap on the search bar's icon closes the search and goes back to the picker. */
class SearchIconClickAction(private val emojiManager: EmojiManager) : () -> Unit {
    override fun invoke() {
        emojiManager.hideSearch()
    }
}
