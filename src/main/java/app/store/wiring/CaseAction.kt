/*
 * States of the case-cycling machine; all but NoSelection keep the first-selected text and its
 * range, from which each case step is recomputed.
 */
package app.store.wiring

sealed interface CaseAction {
    data class NoSelection(val originalText: String? = null) : CaseAction
    data class TitleCase(val originalText: String, val selection: IntRange) : CaseAction
    data class AllCaps(val originalText: String, val selection: IntRange) : CaseAction
    data class AllLowercase(val originalText: String, val selection: IntRange) : CaseAction
    data class OriginalText(val originalText: String, val selection: IntRange) : CaseAction
}
