package co.quavinia.fleksy.core.dictionary

/** An outside source of prediction candidates for the text being composed. */
interface PredictionsStrategy {
    fun onCandidatesRequested(state: CompositionState): List<Candidate>
}
