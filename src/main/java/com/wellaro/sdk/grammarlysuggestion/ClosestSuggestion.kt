/*
 * Picks, for a caret, the suggestion whose highlight starts last at or before the caret's end,
 * plus one neighbouring suggestion. The init block runs getClosest first, then passes its index to
 * nextToClosest. The binary search relies on the list being sorted by highlight start.
 */
package com.wellaro.sdk.grammarlysuggestion

import com.wellaro.infra.android.CursorSelection
import com.wellaro.sdk.WellaroSuggestion

internal class ClosestSuggestion(
    cursorSelection: CursorSelection,
    all: List<WellaroSuggestion>
) {

    internal val currentIndex: Int
    val current: WellaroSuggestion?

    internal val nextIndex: Int
    val next: WellaroSuggestion?

    init {
        val (closestIndex, closest) = all.getClosest(cursorSelection)
        currentIndex = closestIndex
        current = closest

        val (followingIndex, following) = all.nextToClosest(currentIndex)
        nextIndex = followingIndex
        next = following
    }

    private fun List<WellaroSuggestion>.getClosest(caret: CursorSelection): Pair<Int, WellaroSuggestion?> {
        // An empty list gives index -1 and null; nextToClosest then misses at -2, 0 and -1, so
        // next is also null.
        if (isEmpty()) return (-1 to null)

        val position = caret.end
        // If every start lies after the caret, index 0 stays the fallback; with starts 0, 5, 9 and
        // caret end 6, the search ends at index 1.
        var result: WellaroSuggestion? = first()
        var resultIndex = 0

        // Binary search for the last suggestion starting at or before the caret
        var first = 0
        var last = size - 1
        while (first <= last) {
            val mid = (first + last) / 2
            val element = this[mid]
            if (element.highlight.start <= position) {
                result = element
                first = mid + 1
                resultIndex = mid
            } else {
                last = mid - 1
            }
        }
        return (resultIndex to result)
    }

    private fun List<WellaroSuggestion>.nextToClosest(
        index: Int
    ): Pair<Int, WellaroSuggestion?> {
        // Prefers the previous suggestion, then the following one; with a single suggestion, next
        // falls back to current itself at the same index.
        var i = index - 1
        var result = getOrNull(i)

        if (result == null) {
            i = index + 1
            result = getOrNull(i)
        }

        if (result == null) {
            i = index
            result = getOrNull(i)
        }

        return i to result
    }
}
