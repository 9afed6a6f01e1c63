package com.wellaro.infra.usertext

import android.icu.text.BreakIterator
import android.os.Build

import chartypes.isWordSeparator

import com.wellaro.infra.android.CursorSelection
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.isFullStop
import com.wellaro.infra.ext.logV
import com.wellaro.infra.ext.logW
import com.wellaro.infra.ext.plus
import com.wellaro.infra.ext.previousWordInSentence
import com.wellaro.infra.ext.splitToWords

/**
 * Text of a text field around the cursor together with the cursor selection.
 *
 * @param [contextAroundCursor] part of the text field's text around the cursor.
 */
public data class TextState(
    val selection: CursorSelection,
    val contextAroundCursor: TextContainer,
    val contextOffset: Int, // global offset as in text field points
) {
    public companion object {
        /**
         * An empty state with the cursor at 0.
         */
        public val EMPTY: TextState = TextState(
            selection = CursorSelection.cursor(0),
            contextAroundCursor = TextContainer.EMPTY,
            contextOffset = 0
        )

        private fun describeMismatchedText(
            contextAroundCursor: CharSequence,
            request: ReplacementRequest,
            state: TextState
        ): String {
            // Only lengths and request fields are reported, never the compared text itself.
            val contextAroundCursorLengthOutput = contextAroundCursor.length
            val expectedOriginalTextLengthOutput = request.expectedOriginalText.length
            val requestAndState = state.dump(request)

            return """
                    error = TextDifferentThanExpected(
                      priorText.size = $contextAroundCursorLengthOutput
                      expectedOriginalText.size = $expectedOriginalTextLengthOutput
                    ),
                    $requestAndState
                """.trimIndent()
        }

        private fun describeApplyingReplacement(
            request: ReplacementRequest,
            state: TextState
        ): String {
            return "Applying $request to $state"
        }

        private fun computeCharacterAfterCursor(state: TextState): String {
            // On Q and later the iterator takes the CharSequence directly; older levels get a
            // String copy, since the CharSequence overload only exists from Q.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                state.characterIterator.setText(state.partialTextAfterCursor)
            } else {
                state.characterIterator.setText(state.partialTextAfterCursor.toString())
            }
            // first() is 0 and next() is the end of the first grapheme cluster, so a surrogate
            // pair or combined sequence comes back whole. On empty text next() returns DONE (-1),
            // which is clamped to 0, giving "".
            val start = state.characterIterator.first().coerceIn(0..state.partialTextAfterCursor.length)
            val end = state.characterIterator.next().coerceIn(0..state.partialTextAfterCursor.length)
            return state.partialTextAfterCursor.subSequence(start, end).toString()
        }

        private fun computeCharacterBeforeCursor(state: TextState): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                state.characterIterator.setText(state.partialTextBeforeCursor)
            } else {
                state.characterIterator.setText(state.partialTextBeforeCursor.toString())
            }
            // last() is the text length and previous() is the start of the final grapheme cluster.
            // On empty text previous() returns DONE, which is clamped to 0, so the result is "".
            val end = state.characterIterator.last().coerceIn(0..state.partialTextBeforeCursor.length)
            val start = state.characterIterator.previous().coerceIn(0..state.partialTextBeforeCursor.length)
            return state.partialTextBeforeCursor.subSequence(start, end).toString()
        }

        private fun createCharacterIterator(): BreakIterator {
            return BreakIterator.getCharacterInstance()
        }
    }

    /**
     * Lists the request's positions and text lengths, and the source by class name; newText and
     * expectedOriginalText contents are not included.
     */
    private fun dump(request: ReplacementRequest): String {
        val globalStart = request.globalStart
        val globalEnd = request.globalEnd
        val newTextLengthOutput = request.newText.length
        val expectedOriginalTextLengthOutput = request.expectedOriginalText.length
        val isAutocorrection = request.isAutocorrection
        val source = request.source.getClassName()

        return """
                request = ReplacementRequest(
                                      globalStart = $globalStart,
                                      globalEnd = $globalEnd,
                                      newText.length = $newTextLengthOutput,
                                      expectedOriginalText.length = $expectedOriginalTextLengthOutput,
                                      isAutocorrection = $isAutocorrection,
                                      source = $source
                                    )
    """.trimIndent()
    }

    /**
     * The coordinate of the local cursor start. Indicates the position of caret in the [contextAroundCursor].
     */
    public val localCursorStart: Int = selection.start - contextOffset

    /**
     * The coordinate of the local cursor end. Indicates the position of caret in the [contextAroundCursor].
     */
    public val localCursorEnd: Int = selection.end - contextOffset

    /**
     * Part of [contextAroundCursor] which is before the caret in the [contextAroundCursor].
     */
    public val partialTextBeforeCursor: CharSequence = contextAroundCursor.take(localCursorStart)

    /**
     * Part of [contextAroundCursor] which is after the caret in the [contextAroundCursor].
     */
    public val partialTextAfterCursor: CharSequence = contextAroundCursor.drop(localCursorEnd)

    /**
     * Created on first use and shared by both character computations; each one re-sets its text
     * before reading boundaries.
     */
    private val characterIterator: BreakIterator by lazy { createCharacterIterator() }

    /**
     * Character before the cursor. For surrogate pair will return the whole character.
     * @see [partialTextBeforeCursor]
     */
    public val characterBeforeCursor: String by lazy {
        // Computed once on first access, then cached for this instance.
        computeCharacterBeforeCursor(this)
    }

    /**
     * Character after the caret. For surrogate pair will return the whole character.
     * @see [partialTextAfterCursor]
     */
    public val characterAfterCursor: String by lazy {
        computeCharacterAfterCursor(this)
    }

    /**
     * Selected text itself
     */
    public val selectedText: CharSequence = contextAroundCursor.subSequence(
        localCursorStart.coerceAtMost(contextAroundCursor.length),
        localCursorEnd.coerceAtMost(contextAroundCursor.length),
    )

    /**
     * Global end of the context around caret.
     * @see [contextAroundCursor]
     */
    public val contextEnd: Int = contextOffset + contextAroundCursor.length

    /**
     * Current word around cursor in a text field. It is formed from word part before the cursor,
     * then [selectedText] itself and word part after the cursor.
     */
    public val wordAroundCursor: String = wordPartBeforeCursor + selectedText + wordPartAfterCursor

    /**
     * The word before the cursor. See [splitToWords] for definition of word.
     * @see [partialTextBeforeCursor]
     */
    public val previousWordInSentence: String
        get() = partialTextBeforeCursor.previousWordInSentence()

    /**
     * Recomputed on each access. wordAroundCursor reads this during construction, so
     * partialTextAfterCursor must stay declared above it.
     */
    public val wordPartAfterCursor: String
        get() = partialTextAfterCursor.splitToWords().firstOrNull() ?: ""

    /**
     * Empty when the text before the cursor splits into no words.
     */
    public val wordPartBeforeCursor: String
        get() = partialTextBeforeCursor.splitToWords().lastOrNull() ?: ""

    /**
     * These are the words before the cursor. Only the last [maxWords] words are kept.
     * @see [partialTextBeforeCursor]
     */
    public fun wordsBeforeCursor(maxWords: Int): List<String> =
        partialTextBeforeCursor.splitToWords().takeLast(maxWords)

    /**
     * These are all the words surrounding the cursor.
     * @see [contextAroundCursor]
     */
    public fun wordsAroundCursor(): List<String> =
        contextAroundCursor.charSequence.trim().splitToWords()

    /**
     * Returns up to [maxChars] characters before the cursor.
     * @see [partialTextBeforeCursor]
     */
    public fun textBeforeCursor(maxChars: Int): CharSequence {
        val string = partialTextBeforeCursor
        // A negative count throws IllegalArgumentException.
        require(maxChars >= 0) { "Requested character count $maxChars is less than zero." }
        val length = string.length
        // Clamped to the available length: with 5 chars before the cursor and maxChars 8, all 5
        // are returned.
        val amount = if (maxChars > length) length else maxChars
        return string.subSequence(length - amount, length)
    }

    /**
     * Returns up to [maxChars] characters after the cursor.
     * @see [partialTextAfterCursor]
     */
    public fun textAfterCursor(maxChars: Int): CharSequence {
        // Returns fewer chars when the text after the cursor is shorter; a negative maxChars
        // throws.
        return partialTextAfterCursor.take(maxChars)
    }

    /**
     * Returns `true` if the cursor is at the start.
     */
    public fun cursorIsAtStart(): Boolean = selection.cursorIsAtStart()

    /**
     * Returns `true` if text is selected.
     */
    public val isSelectingText: Boolean
        get() = selection.isSelection

    /**
     * @return A new TextState that has applied new selection and may or may not be valid, see the [ModificationResult];
     */
    public fun applyNewCursorSelection(newCursorSelection: CursorSelection): ModificationResult {
        // Converts global field positions to context positions: with offset 10, a selection of
        // 15..18 becomes 5..8.
        val localStart = newCursorSelection.start - contextOffset
        val localEnd = newCursorSelection.end - contextOffset
        val isNextTextValid =
            isRangeOutsideOfTextBounds(localStart, localEnd, contextAroundCursor).not()

        // Only the selection moves, so text and offset are kept and zero chars are counted as
        // changed.
        return if (isNextTextValid) {
            ModificationResult.Success(
                TextState(
                    newCursorSelection,
                    this.contextAroundCursor,
                    this.contextOffset
                ),
                0
            )
        } else {
            // Out-of-context selections still report the requested selection, so callers keep the
            // cursor position.
            ModificationResult.OutsideTextState(newCursorSelection, 0)
        }
    }

    /**
     * @return A new TextState that has applied new selection and may or may not be valid, see the [ModificationResult];
     */
    public fun applyReplacement(replacementRequest: ReplacementRequest): ModificationResult {
        logV { describeApplyingReplacement(replacementRequest, this) }

        val start = replacementRequest.globalStart
        val end = replacementRequest.globalEnd
        val replacement = replacementRequest.newText

        val newCursorStart = getPostReplacementIndex(
            pointToFix = this.selection.start,
            start = start,
            end = end,
            replacementLength = replacement.length
        )
        val newCursorEnd = getPostReplacementIndex(
            pointToFix = this.selection.end,
            start = start,
            end = end,
            replacementLength = replacement.length
        )
        val newCursorPos = CursorSelection(
            start = newCursorStart,
            end = newCursorEnd
        )
        // Net length change: replacing 3 chars with 5 gives +2, and a pure deletion gives a
        // negative count.
        val charsChangeByUser = replacement.length - (end - start)

        val localStart = start - contextOffset
        val localEnd = end - contextOffset
        val newLocalCursorStart = newCursorStart - contextOffset
        val newLocalCursorEnd = newCursorEnd - contextOffset

        // Must run before the subSequence below, which would throw on a range outside the context.
        if (isRangeOutsideOfTextBounds(localStart, localEnd, contextAroundCursor)) {
            logW {
                val contextAroundCursorLengthOutput = contextAroundCursor.length
                val dump = dump(replacementRequest)
                """
                    error = OutsideTextState(
                      localStart = $localStart
                      localEnd = $localEnd
                      contextAroundCursor.length = $contextAroundCursorLengthOutput
                    ),
                    $dump
                """.trimIndent()
            }
            // The shifted cursor and char count are still returned even though the text was not
            // applied.
            return ModificationResult.OutsideTextState(newCursorPos, charsChangeByUser)
        }

        val partialTextToBeReplaced = contextAroundCursor.subSequence(localStart, localEnd)
        // Compared as Strings because CharSequence equality depends on the implementing type, not
        // the content.
        if (partialTextToBeReplaced.toString() != replacementRequest.expectedOriginalText.toString()) {
            logW { describeMismatchedText(partialTextToBeReplaced, replacementRequest, this) }
            return ModificationResult.TextDifferentThanExpected(
                newCursorPosition = newCursorPos,
                charsChangedByUser = charsChangeByUser,
                priorText = partialTextToBeReplaced
            )
        }

        // Prefix up to the replaced range, then the new text, then the rest after the range.
        val newContext =
            contextAroundCursor.take(localStart) + replacement + contextAroundCursor.drop(localEnd)

        // The shifted cursor is checked against the rebuilt context, not the original one.
        if (isRangeOutsideOfTextBounds(newLocalCursorStart, newLocalCursorEnd, newContext)) {
            val errorState = InvalidReplaceTextNewContextBounds(
                newContext = newContext,
                newLocalCursorStart = newLocalCursorStart,
                newLocalCursorEnd = newLocalCursorEnd
            )

            logW {
                val newContextLengthOutput = newContext.length
                val dump = dump(replacementRequest)
                """
                    error = InvalidRequest(
                      newLocalStart = $newLocalCursorStart
                      newLocalEnd = $newLocalCursorEnd
                      newContext.length = $newContextLengthOutput
                    ),
                    $dump
                """.trimIndent()
            }

            return ModificationResult.InvalidRequest(newCursorPos, errorState)
        }

        // The offset is unchanged because the replacement lies inside the context and its start
        // does not move.
        return ModificationResult.Success(
            TextState(newCursorPos, TextContainer(newContext), this.contextOffset),
            charsChangeByUser
        )
    }

    /**
     * Always returns true; the consistency checks below do not affect the result.
     */
    public fun isValid(): Boolean {
        if (selection.start >= 0 && selection.end >= 0 && selection.start <= selection.end &&
            selection.end - selection.start == selectedText.length && contextOffset >= 0
        ) {
        }
        return true
    }

    /**
     * Returns true if [contextAroundCursor] is empty.
     */
    public fun isEmpty(): Boolean = contextAroundCursor.isEmpty()

    /**
     * Returns true if last char before cursor is word character (false otherwise).
     */
    public fun isCharBeforeCursorPartOfWord(): Boolean {
        // False when the cursor is at the context start, because characterBeforeCursor is then
        // empty.
        return characterBeforeCursor.isNotEmpty()
                && !characterBeforeCursor.last().isFullStop()
                && !characterBeforeCursor.last().isWordSeparator()
    }

    public override fun toString(): String {
        return "TextState(selection=$selection, contextAroundCursor=$contextAroundCursor, contextOffset=$contextOffset)"
    }
}
