package co.quavinia.fleksy.core.dictionary

/** An outside source of autocorrections for the text being composed. */
interface AutocorrectionStrategy {
    fun onCorrectionsRequested(state: CompositionState): List<Correction>

    fun onIgnoreCorrection(locale: String, word: String)
}
