package com.wellaro.sdk

import com.wellaro.sdk.core.icore.AlertOutcome

/**
 * Type for data represents invisible alerts.
 *
 * @param[hiddenAlerts] - list of invisible suggestions.
 */
data class HiddenAlertData internal constructor(val hiddenAlerts: List<HiddenSuggestion>) {
    /**
     * Counts hidden alerts per outcome, then per category. Two alerts sharing both outcome and
     * category give a count of 2. It is built once, on first access.
     */
    val hiddenAlertsMap: Map<AlertOutcome, Map<String, Int>> by lazy {
        val result = hashMapOf<AlertOutcome, HashMap<String, Int>>()
        hiddenAlerts.forEach {
            val outcomeCategories = result.getOrPut(it.outcome) { hashMapOf() }
            val categoryShowedTime = outcomeCategories.getOrPut(it.category) { 0 }
            result[it.outcome]?.put(it.category, categoryShowedTime + 1)
        }
        return@lazy result
    }

    /**
     * @return the first category of the first outcome, or an empty string if there is none.
     */
    fun firstOutcomeCategory(): String {
        // HashMap iteration order is unspecified, so this need not be the first hidden alert's
        // category.
        return hiddenAlertsMap.values.firstOrNull()?.keys?.firstOrNull().orEmpty()
    }

    /**
     * @return [count] - number of suggestions that are not visible.
     */
    val count: Int = hiddenAlerts.size
}
