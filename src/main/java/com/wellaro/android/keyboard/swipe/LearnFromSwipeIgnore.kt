/*
 * Cycles through swipe suggestions. While the same top candidate keeps arriving, each apply call
 * moves the first replacement not yet shown to the front and remembers it. A new top candidate, or
 * a call to reset, starts the cycle over.
 */
package com.wellaro.android.keyboard.swipe

import com.wellaro.mobile.core.Replacement

class LearnFromSwipeIgnore : Heuristic {
    private var attemptingWord: String? = null
    private val triedWords: MutableSet<String> = mutableSetOf()

    override fun apply(replacements: MutableList<Replacement>) {
        // The list must not be empty, because index 0 is read as the incoming best candidate.
        val bestReplacement = replacements[0]
        val currentAttemptingWord = bestReplacement.toReplacementString()
        if (attemptingWord != currentAttemptingWord) {
            triedWords.clear()
        }
        val emoji = Replacement.Type.EMOJI
        val bestUntypedIndex =
            replacements.indexOfFirst { it.toReplacementString() !in triedWords }
        // For example, a first call with [A,B,C] keeps A and records it. A second call with A
        // still on top finds B at index 1 and swaps the list to [B,A,C]. Once every entry is
        // tried, indexOfFirst returns -1 and maxOf keeps index 0.
        replacements.swap(0, maxOf(0, bestUntypedIndex))
        // This branch runs for both a rotated pick and the all-tried -1 case, and drops every
        // emoji entry except the new front.
        if (bestUntypedIndex != 0) {
            val filteredList = replacements
                .filter { it.replacementType == emoji && it != replacements[0] }
            replacements.removeAll(filteredList)
        }
        triedWords.add(replacements[0].toReplacementString())
        attemptingWord = currentAttemptingWord
    }

    override fun reset() {
        triedWords.clear()
        attemptingWord = ""
    }
}
