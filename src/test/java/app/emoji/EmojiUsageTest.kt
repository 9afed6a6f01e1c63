package app.emoji

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sent emoji become the recents and remembered variations, stored in the form the keyboard reads back. */
@RunWith(RobolectricTestRunner::class)
class EmojiUsageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun sentEmojiAreStoredAsRecentsAndVariations() {
        val manager = EmojiManager(context, SettingsHolder(context))
        manager.updateEmojiUsage("😀", null)
        manager.updateEmojiUsage("👋🏽", "👋")
        manager.updateEmojiUsage("😀", null)
        assertEquals(listOf("😀", "👋🏽"), manager.recentEmojis.toList())
        assertEquals(mapOf("👋" to "👋🏽"), manager.emojiVariations)

        // A new manager (the next start) reads them back the way the keyboard service does.
        val stored = EmojiManager(context, SettingsHolder(context)).preferences
        val recents = EmojiManager.favoritesRegex.findAll(stored.getString("emojiOldFavs611", null)!!)
            .map { it.groupValues[1] }.toList()
        assertEquals(listOf("😀", "👋🏽"), recents)
        val variations = EmojiManager.variationsRegex.findAll(stored.getString("emojiVariations", null)!!)
            .map { it.groupValues[1] to it.groupValues[2] }.toMap()
        assertEquals(mapOf("👋" to "👋🏽"), variations)
    }
}
