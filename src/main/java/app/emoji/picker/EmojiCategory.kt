package app.emoji.picker

import co.quavinia.fleksy.core.keyboard.Icon

/** A tab of the emoji picker: its navigation icon, its emoji ids and how far it is scrolled. */
sealed class EmojiCategory(val icon: Icon) {

    var scrollOffset: Float = 0f

    abstract fun getEmojis(): List<Int>

    /** One of Unicode's emoji categories. */
    class IconCategory(
        val type: EmojiData.EmojiCategoryType,
        icon: Icon,
        val extended: Boolean
    ) : EmojiCategory(icon) {
        override fun getEmojis(): List<Int> = EmojiData.emojisOf(type)
    }

    /**
     * The emoji picked last, newest first. A pick made in this tab itself is held back until
     * [commitRecents], so the tab does not reorder under the finger.
     */
    class RecentsCategory(icon: Icon) : EmojiCategory(icon) {
        private val recents = ArrayList<Int>()
        private val pending = ArrayList<Int>()

        override fun getEmojis(): List<Int> = recents

        fun addRecent(emoji: Int, deferred: Boolean) {
            if (deferred) {
                pending.remove(emoji)
                pending.add(emoji)
            } else {
                push(emoji)
            }
        }

        fun commitRecents() {
            pending.forEach { push(it) }
            pending.clear()
        }

        fun setRecents(emojis: List<Int>) {
            recents.clear()
            emojis.take(MAX_RECENTS).forEach { if (it !in recents) recents.add(it) }
        }

        private fun push(emoji: Int) {
            recents.remove(emoji)
            recents.add(0, emoji)
            while (recents.size > MAX_RECENTS) recents.removeAt(recents.lastIndex)
        }

        companion object {
            const val MAX_RECENTS = 36
        }
    }
}
