package com.wellaro.infra.usertext

import com.wellaro.infra.android.CursorSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextStateTest {

    // the field holds "Say hello. I am writting here" and the context starts at position 100
    private val state = TextState(CursorSelection.cursor(120), TextContainer("Say hello. I am writting here"), 100)

    private fun request(start: Int, end: Int, newText: String, expected: String) =
        ReplacementRequest(start, end, newText, expected, false, ReplacementSource.Alert.Inline)

    @Test
    fun cursorAndTheContextAroundIt() {
        assertEquals("Say hello. I am writ", state.partialTextBeforeCursor.toString())
        assertEquals("writting", state.wordAroundCursor)
        assertEquals("writ", state.previousWordInSentence)
        assertEquals(listOf("am", "writ"), state.wordsBeforeCursor(2))
        assertEquals("t", state.characterAfterCursor)
        assertTrue(state.isCharBeforeCursorPartOfWord())
    }

    @Test
    fun replacementAppliesAndMovesTheCursor() {
        val result = state.applyReplacement(request(116, 124, "writing", "writting"))

        result as ModificationResult.Success
        assertEquals("Say hello. I am writing here", result.textState.contextAroundCursor.charSequence.toString())
        // the cursor was inside the replaced word, so it goes to the end of the new word
        assertEquals(CursorSelection.cursor(123), result.textState.selection)
        assertEquals(-1, result.charsChangedByUser)
    }

    @Test
    fun replacementIsRefusedWhereTheTextDiffersOrLiesOutside() {
        val changed = state.applyReplacement(request(116, 124, "writing", "writing!"))
        assertEquals("writting", (changed as ModificationResult.TextDifferentThanExpected).priorText.toString())

        val outside = state.applyReplacement(request(90, 95, "x", "hello"))
        assertTrue(outside is ModificationResult.OutsideTextState)
    }

    @Test
    fun aCharacterBeforeTheCursorIsAWholeSurrogatePair() {
        val emoji = "ok \uD83D\uDE00"
        val withEmoji = TextState(CursorSelection.cursor(emoji.length), TextContainer(emoji), 0)

        assertEquals("\uD83D\uDE00", withEmoji.characterBeforeCursor)
    }
}
