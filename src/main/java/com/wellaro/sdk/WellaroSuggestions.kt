package com.wellaro.sdk

/**
 * Container that holds suggestions of the user's text.
 *
 * @param[suggestions] - List of WellaroSuggestions.
 * @param[hiddenAlertData] - Data about hidden alerts.
 */

data class WellaroSuggestions internal constructor(
        val suggestions: List<WellaroSuggestion>,
        val hiddenAlertData: HiddenAlertData = HiddenAlertData(emptyList())
) {
    /**
     * Evaluated once at construction, unlike the getters below, which recompute on every access.
     */
    val hasHiddenAlert: Boolean = hiddenAlertData.hiddenAlerts.isNotEmpty()

    /**
     * @return suggestions that have an edit or can be added to the dictionary.
     */
    val inlineAlertSuggestions: WellaroSuggestions
        get() = WellaroSuggestions(
                suggestions.mapNotNull {
                    // Keeps suggestions with a first edit or a dictionary option. The new
                    // container gets the default empty hidden data, so hasHiddenAlert is false
                    // there.
                    if (it.getFirstEdit() != null || it.canBeAddedToDictionary) {
                        return@mapNotNull it
                    }
                    return@mapNotNull null
                })

    /**
     * @return count of visible alerts.
     */
    val visibleAlertsCount: Int
        get() = suggestions.size

    /**
     * @return number of premium suggestions that are in [suggestions] list.
     */
    val premiumAlertsCount: Int
        get() = suggestions.mapNotNull {
            if (it.isPremium) {
                return@mapNotNull it
            }
            return@mapNotNull null
        }.size
}
