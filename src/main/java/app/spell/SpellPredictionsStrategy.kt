/*
 * Produces suggestion candidates for the current composition from an autocorrect-plus-completions
 * check, mapped through CandidateMapper. When an autocorrection preview differs from the typed
 * text, the typed text is put in front. Every resulting candidate is then reported to the monitor.
 */
package app.spell

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.dictionary.Candidate
import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.dictionary.PredictionsStrategy
import perf.PerfTracer

/**
 * Implements the [PredictionsStrategy] interface using [SpellEngine].
 */
class SpellPredictionsStrategy(
    private val mSpell: SpellEngine,
    private val eventBus: EventBus
) : PredictionsStrategy {

    override fun onCandidatesRequested(state: CompositionState): List<Candidate> {
        val trace = PerfTracer.start(
            "INPUT_LOGIC_CHECK_TEXT_COMPLETIONS_CALL")
        // The arguments are autocorrect, completions and allowsSplit, so splitting is off.
        val result = mSpell.checkText(state.context, state.end, true, true, false)
        trace.stop()

        var candidates: List<Candidate> = CandidateMapper.toCandidates(result, state)

        // when an autocorrection differs from the typed text, offer the typed text first
        candidates.firstOrNull {
            it.type == Candidate.CandidateType.AUTO_CORRECTION_PREVIEW
        }?.let {
            if (it.text != state.text) {
                // The typed-text candidate spans state.start..state.end and ends with one space,
                // titled with the typed text.
                candidates = listOf(
                    Candidate(
                        text = state.text + " ",
                        type = Candidate.CandidateType.ENTERED_TEXT_UNKNOWN,
                        candidateContext = Candidate.CandidateContext(
                            state.context, state.start, state.end
                        ),
                        title = state.text
                    )
                ) + candidates
            }
        }

        // Candidates without a context are reported with range 0..0.
        candidates.forEach {
            eventBus.monitor.publish(MonitorEvent.AutoCorrectionSuggested(
                it.text,
                it.candidateContext?.start ?: 0,
                it.candidateContext?.end ?: 0
            ))
        }

        return candidates
    }
}
