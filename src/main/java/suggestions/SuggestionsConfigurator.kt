/*
 * Holds the suggestions panel and a lazily obtained keyboard engine, and turns the panel on or off
 * from a keyboard configuration's suggestions feature flag. applyConfiguration stores the flag
 * even when no panel is attached, but assigning a panel later does not apply it; only the next
 * applyConfiguration call does.
 */
package suggestions

import android.view.View
import app.keyboard.engine.KeyboardEngine
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.suggestions.SuggestionsPanel
import keyboard.model.DictionaryWordType
import keyboard.model.SuggestionsType
import javax.inject.Provider

class SuggestionsConfigurator(
    private val apiManagerProvider: Provider<KeyboardEngine>,
) {
    /**
     * The provider is queried only on first access, and the same engine is reused afterwards.
     */
    val apiManager: KeyboardEngine by lazy { apiManagerProvider.get() }
    private var suggestionsEnabled : Boolean = true
    var panel: SuggestionsPanel? = null

    fun applyConfiguration(keyboardConfiguration: KeyboardConfiguration) {
        suggestionsEnabled = keyboardConfiguration.features.suggestions
        panel?.isEnabled = suggestionsEnabled
        // GONE removes the panel from layout as well as hiding it.
        panel?.visibility = if (suggestionsEnabled) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * These are enum ordinals, so reordering the enums changes these values.
         */
        val PUNCTUATION_SUGGESTIONS_TYPE = SuggestionsType.FLSuggestionsType_PUNCTUATION.ordinal
        val CLEAR_SUGGESTIONS_TYPE = SuggestionsType.FLSuggestionsType_CLEAR_SUGGESTIONS.ordinal
        val DAWG_WORD_TYPE = DictionaryWordType.FLDictionaryWordType_DAWG.ordinal
    }
}
