package com.wellaro.sdk

import com.wellaro.sdk.core.icore.AlertOutcome

/**
 * Data for suggestion that can be iterated on for the calculation of required suggestion info.
 * @param[sessionId] - The session ID assigned to the corresponding suggestion.
 * @param[suggestionId] - The suggestion ID.
 * @param[revision] - The revision number of the suggestion.
 * @param[miniCardTitle] - The suggestion's title.
 * @param[highlight] - The built-in type WellaroHighlight.
 * @param[description] - The suggestion's description.
 * @param[isPremium] - The property that shows if the correction is paid for or free.
 * @param[isOnline] - The property that shows if the correction is supported by offline detectors or not.
 * @param[canBeAddedToDictionary] - Is there an option to add the word marked as a mistake to the dictionary?
 * @param[isFullSentenceRewrite] - Whether the sentence will be changed completely by new modifications or not.
 * @param[replacements] - Contains a range of possible replacements, along with their location info.
 * May be null.
 */
data class WellaroSuggestion internal constructor(
        val sessionId: String,
        val suggestionId: Int,
        val revision: Int,
        val miniCardTitle: String?,
        val highlight: WellaroHighlight,
        @Transient val description: String,
        val isOnline: Boolean,
        val isPremium: Boolean,
        val canBeAddedToDictionary: Boolean,
        val isFullSentenceRewrite: Boolean,
        val outcome: AlertOutcome,
        val outcomeGroup: String,
        val impact: String?,
        @Transient val replacements: List<WellaroReplacement>?
) {
    /**
     * The new text from the first replacement.
     * Returns an empty string if there are no replacements.
     */
    fun getFirstReplacementText(): String {
        // Both the list and the first replacement's edits must be non-empty, or first() throws
        // NoSuchElementException. The smart cast of replacements works because it is a val.
        return if (replacements?.isNotEmpty() == true && replacements.first().edits.isNotEmpty()) {
            replacements.first().edits.first().newText
        } else {
            ""
        }
    }

    /**
     * The first WellaroEdit
     * Returns null if there are no edits.
     */
    fun getFirstEdit(): WellaroEdit? {
        // Null when replacements is null or empty, or when the first replacement has no edits.
        // Later replacements are never consulted, even if they have edits.
        return replacements?.firstOrNull()?.edits?.firstOrNull()
    }

    /**
     * @return true if the suggestion can be added to the dictionary and has an empty list of replacements.
     */
    fun isSuggestionWithNoReplacements() = canBeAddedToDictionary && replacements?.isEmpty() == true

    /**
     * @return edits of all replacements in a single list.
     */
    fun getMergedEdits(): List<WellaroEdit> {
        // Null or empty replacements give an empty list, never null. Edits keep replacement order,
        // then their own order: replacements with 2 and 1 edits give 3 edits.
        val result = mutableListOf<WellaroEdit>()
        replacements?.forEach {
            result.addAll(it.edits)
        }
        return result
    }

}
