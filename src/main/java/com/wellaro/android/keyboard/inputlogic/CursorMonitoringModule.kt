package com.wellaro.android.keyboard.inputlogic

import com.wellaro.android.keyboard.SuggestedWords
import com.wellaro.icore.Alert

/**
 * Kept distinct from the -2 sentinel below so the two cases can be told apart.
 */
internal const val UNDETERMINED_CURSOR_POSITION = -1

/**
 * setTextSize assigns only A to D, never this initial E.
 */
internal var documentSize: TextSizeBucket = TextSizeBucket.E

/**
 * Shared module state. resetCursorJumpDelta returns it to ZERO.
 */
internal var cursorJumpDelta: CursorJumpDelta = CursorJumpDelta.ZERO

/** a special value is indicating the cursor is
 * moved back such that it is behind the
 * applied suggestion location,
 * which indicates we currently don't have a valid
 * cursor position/delta to work with
 */
internal val INVALID_CURSOR_POSITION_CURSOR_BEHIND_APPLIED_SUGGESTION = -2

/**
 * calculates the new cursor location after an alert was applied,
 * this takes into account the text's (original cursor) location relative to alert location,
 * and the length change induced by applying the alert
 */
internal fun CalculateNewCursorPosition(alert: Alert, originalCursorPosition: Int): Int {
    // alert location is AFTER the cursor,
    // so the change to the text 
    // has nothing to do with the relative location between the cursor and alert
    if (originalCursorPosition <= alert.begin) {
        // A cursor exactly at alert.begin also stays put, since the edit starts at or after it.
        return originalCursorPosition
    }

    // the alert is BEFORE the cursor
    // then cursor moves with the delta
    var newCursorPosition = originalCursorPosition
    // text behind the cursor is intact
    // it moves to the right by the length change, from delta
    val delta = alert.calculateCommittedTextDelta()
    // else the cursor is right in the middle of the alert,
    // the cursor lands at the end of the alert (first move cursor to the end
    // of replacement position and then apply delta between original and new replaced text)
    if (originalCursorPosition in (alert.begin + 1)..alert.end) {
        // For example, with begin 4, end 8, cursor 6 and delta 3, the cursor moves to 8 and the
        // result is 11.
        newCursorPosition = alert.end
    }

    // A cursor past alert.end keeps its distance from the text, so cursor 12 with delta 3 gives
    // 15.
    return newCursorPosition + delta
}

/**
 * similar to the previous method, except uses a suggestion as the applied change,
 * a cursor that is behind the start of the applied suggestion has no valid new position,
 * and a cursor at the start of the suggestion moves with the length change
 */
internal fun CalculateNewCursorPosition(suggestionWordInfo: SuggestedWords.SuggestedWordInfo, originalCursorPosition: Int): Int {
    // cursor is behind the applied suggestion location,
    // so there is no valid cursor position to work with
    if (originalCursorPosition < suggestionWordInfo.begin) {
        // Only a cursor strictly before begin is rejected. A cursor at begin shifts by delta,
        // unlike the alert overload, where it stays put.
        return INVALID_CURSOR_POSITION_CURSOR_BEHIND_APPLIED_SUGGESTION
    }

    // when the applied suggestion was located BEFORE the cursor
    // then cursor moves with the delta (so it will be in the same location relative to text as it was before applied suggestion)
    var newCursorPosition = originalCursorPosition
    // text behind the cursor is intact
    // it moves to the right by the length change, from delta
    val delta = suggestionWordInfo.calculateCommittedTextDelta()
    // else the cursor is right in the middle of the applied suggestion,
    // the cursor lands at the end of the suggestion (first move cursor to the end
    // of the applied suggestion and then apply delta between the original and replaced text)
    if (originalCursorPosition in (suggestionWordInfo.begin + 1)..suggestionWordInfo.end) {
        newCursorPosition = suggestionWordInfo.end
    }

    return newCursorPosition + delta
}

internal fun setTextSize(documentSizeInBytes: Int) {
    documentSize =
        when {
            // The largest bucket is checked first. A size equal to a bucket's size stays in that
            // bucket, so exactly A.size gives A.
            documentSizeInBytes > TextSizeBucket.C.size -> TextSizeBucket.D
            documentSizeInBytes > TextSizeBucket.B.size -> TextSizeBucket.C
            documentSizeInBytes > TextSizeBucket.A.size -> TextSizeBucket.B
            else -> TextSizeBucket.A
        }
}

internal fun setCursorJumpDelta(
    delta: Int
) {
    cursorJumpDelta =
        when {
            // ZERO is matched first. Otherwise 5 gives PLUS_TWO, -1 gives MINUS_ONE, -2 through -9
            // give MINUS_TWO, and -10 or less gives MINUS_TEN.
            delta == CursorJumpDelta.ZERO.delta -> CursorJumpDelta.ZERO
            delta >= CursorJumpDelta.PLUS_TEN.delta -> CursorJumpDelta.PLUS_TEN
            delta >= CursorJumpDelta.PLUS_TWO.delta -> CursorJumpDelta.PLUS_TWO
            delta >= CursorJumpDelta.PLUS_ONE.delta -> CursorJumpDelta.PLUS_ONE
            delta > CursorJumpDelta.MINUS_TWO.delta -> CursorJumpDelta.MINUS_ONE
            delta > CursorJumpDelta.MINUS_TEN.delta -> CursorJumpDelta.MINUS_TWO
            else -> CursorJumpDelta.MINUS_TEN
        }
}

internal fun resetCursorJumpDelta() {
    cursorJumpDelta = CursorJumpDelta.ZERO
}
