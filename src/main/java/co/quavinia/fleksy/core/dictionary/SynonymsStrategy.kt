package co.quavinia.fleksy.core.dictionary

/** An outside source of synonyms; it is told each new composition state. */
interface SynonymsStrategy {
    fun onCompositionState(state: CompositionState)
}
