package app.emoji.picker

/** The search text changed: the emoji found for it are shown. */
class SearchTextChangeAction(private val emojiManager: EmojiManager) : (String) -> Unit {
    override fun invoke(text: String) {
        emojiManager.search(text)
    }
}
