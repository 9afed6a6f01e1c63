/*
 * A suspending on/off check; the nested default implementation always answers false.
 */
package com.wellaro.sdk.grammarlysuggestion

fun interface SuggestionsFilter {

    suspend fun isEnabled(): Boolean

    class DefaultSuggestionsFilter : SuggestionsFilter {
        override suspend fun isEnabled(): Boolean = false
    }
}
