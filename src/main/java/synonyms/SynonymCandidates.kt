package synonyms

import co.quavinia.fleksy.core.dictionary.CompositionState
import spell.Replacement2

data class SynonymCandidates(
        val synonyms: List<Replacement2>,
        val word: String,
        val state: CompositionState,
        val fromSynonyms: Boolean
) {
    companion object {
        /**
         * Shared placeholder with no synonyms, a blank word and a zero range, sent to clear the
         * top bar.
         */
        val EMPTY = SynonymCandidates(emptyList(), "",
                CompositionState("", "", 0, 0), false)
    }
}
