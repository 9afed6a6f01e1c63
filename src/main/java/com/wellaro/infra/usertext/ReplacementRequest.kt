package com.wellaro.infra.usertext

import com.wellaro.infra.android.CursorSelection

/**
 * A request to replace the text between [globalStart] and [globalEnd] (text field positions) with
 * [newText]; it applies only where the field still holds [expectedOriginalText] there.
 */
data class ReplacementRequest(
    val globalStart: Int,
    val globalEnd: Int,
    val newText: CharSequence,
    val expectedOriginalText: CharSequence,
    val isAutocorrection: Boolean,
    val source: ReplacementSource,
)

/** What TextState.applyNewCursorSelection / applyReplacement came to. */
sealed class ModificationResult {
    data class Success(val textState: TextState, val charsChangedByUser: Int) : ModificationResult()

    /** The range lies outside the known context, so the new text state is unknown. */
    data class OutsideTextState(val newCursorPosition: CursorSelection, val charsChangedByUser: Int) : ModificationResult()

    /** The field holds [priorText] where the request expected other text. */
    data class TextDifferentThanExpected(
        val newCursorPosition: CursorSelection,
        val charsChangedByUser: Int,
        val priorText: CharSequence,
    ) : ModificationResult()

    /** The cursor would end up outside the new context. */
    data class InvalidRequest(
        val newCursorPosition: CursorSelection,
        val error: InvalidReplaceTextNewContextBounds,
    ) : ModificationResult()
}

data class InvalidReplaceTextNewContextBounds(
    val newContext: CharSequence,
    val newLocalCursorStart: Int,
    val newLocalCursorEnd: Int,
)

/** True when start..end is not a range inside the text. */
internal fun isRangeOutsideOfTextBounds(start: Int, end: Int, text: CharSequence): Boolean =
    start < 0 || end < start || end > text.length

internal fun isRangeOutsideOfTextBounds(start: Int, end: Int, text: TextContainer): Boolean =
    isRangeOutsideOfTextBounds(start, end, text.charSequence)

/**
 * Where a position lands when start..end is replaced by text of [replacementLength]: before the
 * range it stays, after it moves by the change in length, inside it goes to the end of the new text.
 */
internal fun getPostReplacementIndex(pointToFix: Int, start: Int, end: Int, replacementLength: Int): Int = when {
    pointToFix <= start -> pointToFix
    pointToFix >= end -> pointToFix + replacementLength - (end - start)
    else -> start + replacementLength
}
