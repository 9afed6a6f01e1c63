/*
 * Bundles a word, its composition state and its replacement candidates for the top bar; EMPTY has
 * no candidates and zero offsets.
 */
package synonyms

import co.quavinia.fleksy.core.dictionary.CompositionState
import spell.SpellReplacement

data class SynonymCandidates(
        val synonyms: List<SpellReplacement>,
        val word: String,
        val state: CompositionState,
        val fromSynonyms: Boolean
) {
    companion object {
        val EMPTY = SynonymCandidates(emptyList(), "",
                CompositionState("", "", 0, 0), false)
    }
}
