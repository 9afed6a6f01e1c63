/*
 * Describes an alert card's suggestions: a description, an ordered list of items and a selected
 * index that defaults to 0. Each item turns itself into a CharSequence through a ResourceProvider.
 * A joiner returns its text unchanged, while the two suggestion kinds delegate to the
 * TransformSuggestionViewModel they wrap.
 */
package com.wellaro.sdk.zalbefen

import com.wellaro.sdk.core.utils.ResourceProvider

data class AlertCardSuggestionsViewModel(
    val replacedText: String? = null,
    val description: CharSequence,
    val items: List<Item>,
    val selectedItemIndex: Int = 0,
) {
    sealed class Item {
        abstract fun toSpannedString(resourceProvider: ResourceProvider): CharSequence

        data class Joiner(
            val text: String,
        ) : Item() {
            override fun toSpannedString(resourceProvider: ResourceProvider) = text
        }

        /**
         * Renders exactly like InsertSuggestion; only the subclass type sets them apart.
         */
        data class DeleteSuggestion(
            private val transformSuggestion: TransformSuggestionViewModel,
        ) : Item() {
            override fun toSpannedString(resourceProvider: ResourceProvider) =
                transformSuggestion.toSpannedString(resourceProvider)
        }

        data class InsertSuggestion(
            private val transformSuggestion: TransformSuggestionViewModel,
        ) : Item() {
            override fun toSpannedString(resourceProvider: ResourceProvider) =
                transformSuggestion.toSpannedString(resourceProvider)
        }
    }
}
