/*
 * Turns spell-engine replacements into keyboard candidates. Replacements whose type is not in
 * supportedTypes are dropped. Each remaining one becomes a Candidate whose text, type, range and
 * accepted flag follow from its type and pname. The optional composition state decides whether a
 * candidate carries a context.
 */
package app.spell

import co.quavinia.fleksy.core.dictionary.Candidate
import co.quavinia.fleksy.core.dictionary.CompositionState
import spell.SpellReplacement as Replacement
import spell.SpellReplacement.ReplacementType

object CandidateMapper {

    /**
     * Only membership is tested, so the order of this list has no effect.
     */
    val supportedTypes = listOf(
        ReplacementType.AUTOCORRECT,
        ReplacementType.COMPLETION,
        ReplacementType.EMOJI,
        ReplacementType.SYNONYM,
        ReplacementType.SWIPE
    )

    val typeMapping = mapOf(
        ReplacementType.SWIPE to Candidate.CandidateType.SUGGESTION_TEXT,
        ReplacementType.AUTOCORRECT to Candidate.CandidateType.AUTO_CORRECTION_PREVIEW,
        ReplacementType.COMPLETION to Candidate.CandidateType.SUGGESTION_TEXT,
        ReplacementType.EMOJI to Candidate.CandidateType.SUGGESTION_EMOJI,
        ReplacementType.SYNONYM to Candidate.CandidateType.SUGGESTION_TEXT
    )

    fun toCandidates(replacements: List<Replacement>, state: CompositionState?): ArrayList<Candidate> {
        return replacements
            .filter { it.type in CandidateMapper.supportedTypes }
            .map { replacement ->
                val postfix = if (replacement.type == ReplacementType.SWIPE) {
                    ""
                } else if (replacement.pname.startsWith("Style/Formatting/RedundantSpaceBeforePunct")) {
                    ""
                } else {
                    " "
                }

                // A completed emoji whose text starts with a space is moved to an empty range at
                // the cursor and loses that space. For example, text " x" with state.end 12 gives
                // range 12..12 and final text "x ". Without a state, the engine's own offsets are
                // kept.
                val (start, end, text) = if (replacement.pname.startsWith("Spelling/Misspelled/General/MobileCompleteEmoji") && replacement.replacementText.startsWith(" ") && state != null) {
                    Triple(state.end, state.end, replacement.replacementText.substring(1))
                } else {
                    Triple(replacement.beginIndex, replacement.endIndex, replacement.replacementText)
                }

                Candidate(
                    text = text + postfix,
                    type = CandidateMapper.typeMapping[replacement.type] ?: Candidate.CandidateType.SUGGESTION_TEXT,
                    candidateContext = state?.let { Candidate.CandidateContext(it.context, start, end) },
                    title = replacement.title,
                    confidence = replacement.confidence.toFloat(),
                    isAccepted = replacement.pname == "Spelling/Misspelled/General/MobileSwipeEmoji"
                )
            }
            .toCollection(ArrayList())
    }

}
