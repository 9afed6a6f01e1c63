/*
 * Chooses how suggestions are bundled. Implementers override getType, and the nested default class
 * keeps SINGLE_SUGGESTIONS.
 */
package com.wellaro.sdk

/**
 * Configurator for bundles type
 */
interface SuggestionBundlesConfigProvider {

    fun getType(): SuggestionBundlesType {
        return SuggestionBundlesType.SINGLE_SUGGESTIONS
    }

    enum class SuggestionBundlesType {
        SINGLE_SUGGESTIONS, FULL_SENTENCE_REWRITE, CALLIOPE
    }

    class DefaultSuggestionBundlesConfigProvider : SuggestionBundlesConfigProvider
}
