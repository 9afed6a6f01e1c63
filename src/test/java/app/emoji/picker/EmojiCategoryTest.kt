package app.emoji.picker

import co.quavinia.fleksy.core.keyboard.Icon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The picker's tabs: Unicode's categories with their skin-tone sets, and the recents rules. */
@RunWith(RobolectricTestRunner::class)
class EmojiCategoryTest {

    private fun id(emoji: String) = EmojiData.emojis.indexOf(emoji)

    @Test
    fun categoriesHoldBaseEmojiAndSkinTonesAreTheirVariations() {
        val smileys = EmojiCategory.IconCategory(EmojiData.EmojiCategoryType.SMILEYS_EMOTION, Icon.EMOJI, false)
        assertEquals("😀", EmojiData.emojis[smileys.getEmojis().first()])
        EmojiData.EmojiCategoryType.values().forEach { assertTrue(EmojiData.emojisOf(it).isNotEmpty()) }

        // A waving hand: the base and its five skin tones form one set; the tones are no tab items.
        val wave = id("👋")
        val people = EmojiData.emojisOf(EmojiData.EmojiCategoryType.PEOPLE_BODY)
        assertTrue(wave in people)
        assertEquals(listOf("👋", "👋🏻", "👋🏼", "👋🏽", "👋🏾", "👋🏿"), EmojiData.defaultVariations[wave].map { EmojiData.emojis[it] })
        assertTrue(id("👋🏽") !in people)
        // A flag has none.
        assertEquals(null, EmojiData.defaultVariations[id("🇫🇷")])
    }

    @Test
    fun recentsPutTheNewestFirstButHoldBackPicksMadeInTheRecentsTab() {
        val recents = EmojiCategory.RecentsCategory(Icon.EMOJI_CLOCK)
        recents.addRecent(1, false)
        recents.addRecent(2, false)
        recents.addRecent(1, false)
        assertEquals(listOf(1, 2), recents.getEmojis())

        // Picked in the recents tab itself: the tab keeps its order until it is left.
        recents.addRecent(2, true)
        assertEquals(listOf(1, 2), recents.getEmojis())
        recents.commitRecents()
        assertEquals(listOf(2, 1), recents.getEmojis())

        (100 until 150).forEach { recents.addRecent(it, false) }
        assertEquals(EmojiCategory.RecentsCategory.MAX_RECENTS, recents.getEmojis().size)
        assertEquals(149, recents.getEmojis().first())
    }
}
