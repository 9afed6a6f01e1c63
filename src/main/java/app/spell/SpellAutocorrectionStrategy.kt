/*
 * Adapts the spell engine to the autocorrection interface. Corrections come from an
 * autocorrect-only text check. An ignored correction goes to the core, and the word is saved to
 * the user dictionary only when the core accepts it.
 */
package app.spell

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.dictionary.AutocorrectionStrategy
import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.dictionary.Correction
import dictionary.local.UserDictionary
import perf.PerfTracer
import spell.SpellReplacement.ReplacementType

/**
 * Implements the [AutocorrectionStrategy] interface using [SpellEngine].
 */
class SpellAutocorrectionStrategy(
    private val mSpell: SpellEngine,
    private val userDictionary: UserDictionary,
    private val eventBus: EventBus
) : AutocorrectionStrategy {

    override fun onCorrectionsRequested(state: CompositionState): List<Correction> {
        val trace = PerfTracer.start("INPUT_LOGIC_CHECK_TEXT_AUTOCORRECT_CALL")
        // Completions and splitting are off, so only autocorrections are asked for; the check
        // reads the context up to state.end.
        val replacements = mSpell.checkText(state.context, state.end, autocorrect = true, completions = false, allowsSplit = false)
        trace.stop()
        return replacements
            .filter { it.type == ReplacementType.AUTOCORRECT }
            .map {
                // One monitor event is published for each kept correction, while the list is being
                // built.
                eventBus.monitor.publish(MonitorEvent.AutoCorrectionApplied(it.replacementText))
                Correction(
                    text = state.text,
                    correction = it.replacementText,
                    start = it.beginIndex,
                    end = it.endIndex
                )
            }
    }

    override fun onIgnoreCorrection(locale: String, word: String) {
        // With no core the chain yields null, so nothing is saved.
        if (mSpell.spellCore?.core?.ignoreCorrection(word) == true) {
            userDictionary.addWord(locale, word)
        }
    }
}
