/*
 * Removes alerts whose first replacement repeats one of the first two visible word suggestions. It
 * combines an alert snapshot with a word snapshot and resets the position to -1. The action taken
 * passes through unchanged. The helpers for action and position follow the same pattern as in
 * NonApplicableAlertFilter, using duplicate detection as the test.
 */
package com.wellaro.android.keyboard.toppanel.viewmodels

import com.wellaro.android.keyboard.SuggestedWords
import com.wellaro.android.keyboard.toppanel.suggestions.models.WordSuggestion
import com.wellaro.icore.Alert

import io.reactivex.functions.BiFunction

import kotlin.math.min

internal class WordDuplicateAlertFilter
    : BiFunction<AlertSuggestion, WordSuggestion, AlertSuggestion> {

    override fun apply(alert: AlertSuggestion, word: WordSuggestion): AlertSuggestion {
        return AlertSuggestion(
                newFilteredList(alert, word),
                alert.actionTaken,
                -1,
                alert.requestTime)
    }

    private fun newFilteredList(alert: AlertSuggestion, wordSuggestion: WordSuggestion): List<Alert?>? {
        // A null alert list stays null. Null alerts are kept, because the check returns false for
        // them.
        return alert.alerts?.filter {
            !(isAlertPresentInVisibleSuggestions(it, wordSuggestion.suggestedWords))
        }
    }

    private fun isAlertPresentInVisibleSuggestions(it: Alert?, suggestedWords: SuggestedWords?): Boolean {
        if (it == null || suggestedWords == null) return false
        // Only the first two suggestions are checked
        for (i in 0 until min(2, suggestedWords.size())) {
            val suggestion = suggestedWords.getInfo(i)
            // This assumes that getInfo returns non-null for every index below size().
            val replacement = suggestion!!.replacement

            if (replacement != null) {

                val transform = it.getReplacement(0)

                // Because && binds tighter than ||, this matches either the replacement text with
                // exactly the same span, or the title with an alert span that covers the
                // suggestion. For example, an alert 4..10 whose transform equals the title of a
                // suggestion 5..9 counts as a duplicate.
                if (transform != null &&
                        (transform.equals(replacement.replacement, ignoreCase = true) &&
                                (it.begin == replacement.begin && it.end == replacement.end) ||
                                transform.equals(replacement.title, ignoreCase = true) &&
                                (it.begin <= replacement.begin && it.end >= replacement.end))) {
                    return true
                }
            } else {
                // A suggestion without a replacement is compared by its plain word, ignoring case.
                if (it.getReplacement(0)?.equals(suggestion.mWord, ignoreCase = true) == true) {
                    return true
                }
            }
        }
        return false
    }

    private fun newActionTaken(alert: AlertSuggestion, wordSuggestion: WordSuggestion): AlertSuggestion.Action {
        return when (alert.actionTaken) {
            AlertSuggestion.Action.REMOVE -> alert.actionTaken
            AlertSuggestion.Action.APPLIED -> alert.actionTaken
            else -> {
                // REMOVE and APPLIED are kept. Any other action drops to NONE when the actioned
                // alert duplicates a visible suggestion.
                if (!isAlertPresentInVisibleSuggestions(alert.actionedAlert, wordSuggestion.suggestedWords)) {
                    alert.actionTaken
                } else {
                    AlertSuggestion.Action.NONE
                }
            }
        }
    }

    private fun newActionedPos(suggestion: AlertSuggestion, wordSuggestion: WordSuggestion): Int {
        // This subtracts the number of duplicate alerts before actionPosition. For example,
        // position 2 with one duplicate at 0 gives 1. A null list gives 0.
        return suggestion.actionPosition - (suggestion.alerts?.filterIndexed { index, alert ->
            index < suggestion.actionPosition && isAlertPresentInVisibleSuggestions(alert, wordSuggestion.suggestedWords)
        }?.size ?: suggestion.actionPosition)
    }

}
