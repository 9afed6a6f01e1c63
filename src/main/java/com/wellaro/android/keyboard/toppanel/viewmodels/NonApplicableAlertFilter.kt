/*
 * Drops null alerts and alerts that lack either a transform or a replacement, except those whose
 * pname is the spelling category. The position is reset to -1. The previous action is kept as is
 * for REMOVE and APPLIED; any other action survives only if the actioned alert passes the same
 * test.
 */
package com.wellaro.android.keyboard.toppanel.viewmodels

import com.wellaro.icore.Alert

import io.reactivex.functions.Function

/**
 * This filter por filter out suggestions that contain errors that may not be completely
 * grammar errors (targets of this filtering are all alerts with empty transforms and replacements)
 */
internal class NonApplicableAlertFilter : Function<AlertSuggestion, AlertSuggestion> {

    override fun apply(suggestion: AlertSuggestion): AlertSuggestion {

        return AlertSuggestion(
                newFilteredList(suggestion),
                newActionTaken(suggestion),
                -1,
                suggestion.requestTime
        )
    }

    private fun newFilteredList(suggestion: AlertSuggestion): List<Alert?>? {
        // A null alert list stays null. A non-null list is copied and then filtered.
        return suggestion.alerts?.toList()?.filter {
            filterAlert(it)
        }
    }

    private fun filterAlert(it: Alert?): Boolean {
        if (it == null) return false
        // The category match keeps an alert even when it is transformless or replacementless.
        return it.getPname() == "Spelling/Unknown/General" ||
                (!it.isTransformlessAlert && !it.isReplacementlessAlert)
    }

    private fun newActionTaken(suggestion: AlertSuggestion): AlertSuggestion.Action {
        return when (suggestion.actionTaken) {
            AlertSuggestion.Action.REMOVE -> suggestion.actionTaken
            AlertSuggestion.Action.APPLIED -> suggestion.actionTaken
            else -> {
                // A null actioned alert fails filterAlert, so in that case the action becomes
                // NONE.
                if (filterAlert(suggestion.actionedAlert)) {
                    suggestion.actionTaken
                } else {
                    AlertSuggestion.Action.NONE
                }
            }
        }
    }

    private fun newActionedPos(suggestion: AlertSuggestion): Int {
        // This subtracts the number of rejected alerts that come before actionPosition. For
        // example, position 3 with rejected alerts at 0 and 2 gives 1. A null list gives 0.
        return suggestion.actionPosition - (suggestion.alerts?.filterIndexed { index, alert ->
            index < suggestion.actionPosition && !filterAlert(alert)
        }?.size ?: suggestion.actionPosition)
    }
}
