package lornelio

import app.emoji.picker.EmojiData
import app.inject.AppComponent
import com.wellaro.WellaroApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The emoji search ("LorneLio") as the keyboard's emoji panel gets it from the application's graph. */
@RunWith(RobolectricTestRunner::class)
class EmojiSearchTest {
    private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent

    private fun LorneLioStrategy.find(query: String) = search(query).map { EmojiData.emojis[it] }

    @Test
    fun findsEmojiByKeywordOnceItsDataIsRead() {
        val strategy = component.lorneLioStrategyProvider.get()
        // Before init nothing is known.
        assertEquals(emptySet<Int>(), strategy.search("pizza"))
        runBlocking { strategy.init() }

        assertEquals("🍕", strategy.find("pizza").first())
        assertTrue("😂" in strategy.find("tears of joy"))
        // A misspelt keyword still finds it (edit distance 1 of 5 letters).
        assertTrue("🍕" in strategy.find("piza"))
    }

    @Test
    fun exactMatchesRankFirstAndResultsAreCapped() {
        val strategy = component.lorneLioStrategyProvider.get()
        runBlocking { strategy.init() }

        // The twelve emoji with the keyword "cat" itself come before "catfish"-like partial matches.
        val cats = strategy.find("cat")
        assertEquals(listOf("😺", "😸", "😹"), cats.take(3))
        assertTrue("🐈" in cats.take(12))
        assertTrue(strategy.search("face").size <= 25)
        assertEquals(emptySet<Int>(), strategy.search(""))
        assertEquals(emptySet<Int>(), strategy.search("qqqqzzzz"))
    }
}
