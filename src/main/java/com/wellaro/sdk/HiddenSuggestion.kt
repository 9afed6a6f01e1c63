package com.wellaro.sdk

import com.wellaro.sdk.core.icore.AlertOutcome

/**
 * Type for invisible suggestions.
 * internal constructor doesn't allow creating an instance of this Class.
 * will be created by internal methods.
 * @param[suggestionId] - The suggestion ID.
 * @param[outcome] - An enumeration that shows the status of the suggestion.
 * @param[category] - The suggestion's category.
 */
data class HiddenSuggestion internal constructor(
        val suggestionId: Int,
        val outcome: AlertOutcome,
        val category: String
)
