/*
 * Merges the previous and the current alert snapshot into one, keeping the current alerts and
 * request time. It derives which action happened from the change in list size and in the first
 * alert, and the position where it happened from the first index at which the two lists differ. It
 * takes the form of an RxJava BiFunction over two snapshots of the same type.
 */
package com.wellaro.android.keyboard.toppanel.viewmodels

import io.reactivex.functions.BiFunction

internal class AlertSuggestionReduce : BiFunction<AlertSuggestion, AlertSuggestion, AlertSuggestion> {

    override fun apply(prev: AlertSuggestion, current: AlertSuggestion): AlertSuggestion {
        return AlertSuggestion(
                current.alerts,
                newAction(prev, current),
                newPosition(prev, current),
                current.requestTime)
    }

    private fun newAction(prev: AlertSuggestion, current: AlertSuggestion): AlertSuggestion.Action {

        val alertSizeDiff = current.alertSize - prev.alertSize
        val newAlertToShow = current.getAlertAt(0) != prev.getAlertAt(0)
        // An out-of-order result, older than the previous one, always yields NONE. It is checked
        // first so that it overrides any change in size.
        return if (prev.requestTime > current.requestTime) {
            AlertSuggestion.Action.NONE
        } else if (alertSizeDiff > 0) {
            AlertSuggestion.Action.ADD
        } else if (alertSizeDiff == 0 && newAlertToShow) {
            AlertSuggestion.Action.CHANGED
        } else if (newAlertToShow && current.actionTaken == AlertSuggestion.Action.APPLIED) {
            AlertSuggestion.Action.APPLIED
        } else if (alertSizeDiff < 0) {
            AlertSuggestion.Action.REMOVE
        } else {
            AlertSuggestion.Action.NONE
        }
    }

    private fun newPosition(prev: AlertSuggestion, current: AlertSuggestion): Int {
        // The longer list is walked against the shorter one; on equal sizes prev is walked. For
        // example, prev [a,b] and current [a,c,b] give 1, and identical lists give -1.
        val startingSuggestion = if (current.alertSize > prev.alertSize) current else prev
        val historicalSuggestion = if (current.alertSize > prev.alertSize) prev else current

        for (i in 0 until startingSuggestion.alertSize) {
            if (historicalSuggestion.getAlertAt(i) != startingSuggestion.getAlertAt(i)) {
                return i
            }
        }
        return -1
    }
}
