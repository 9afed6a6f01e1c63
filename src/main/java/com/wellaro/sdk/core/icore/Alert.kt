/*
 * Alert represents one writing suggestion over a span of text and serves as an
 * InputLogicWordToCommit, so the input logic can commit its chosen replacement and adjust the
 * cursor. It is built either from a server socket message (online) or from a local GecoAlert
 * (offline). Many constructor defaults are derived from earlier parameters: the commit text,
 * flags, outcome and JSON highlight bounds. enhanceParsing runs afterwards and returns a copy
 * carrying display spans for the suggestion and the wrong-word label. The cursor methods all work
 * from begin, end, text and textToCommit.
 */
package com.wellaro.sdk.core.icore

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import com.google.common.collect.ImmutableList
import com.wellaro.sdk.R
import com.wellaro.sdk.alerts.InputLogicWordToCommit
import com.wellaro.sdk.core.capi.messages.SocketMessage
import com.wellaro.sdk.core.icore.models.AlertCardLayout
import com.wellaro.sdk.core.icore.models.AlertExtraProperties
import com.wellaro.sdk.core.icore.models.TransformJSON
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.sdk.core.utils.ResourceProvider
import com.wellaro.sdk.core.utils.StringProvider
import com.wellaro.sdk.geco.GecoAlert
import java.util.Locale

/**
 * Kotlin evaluates default parameter expressions left to right, so each derived parameter must
 * stay after the parameters it reads. Passing a derived value explicitly skips its derivation.
 * copy() passes the current values of every parameter it is not given, so derived fields such as
 * textToCommit are not recomputed when selectedIndex or replacements change through copy.
 */
data class Alert(val id: Int = 0,
                 val impact: String? = null,
                 val isAlertOnline: Boolean,
                 val isFree: Boolean,
                 val highlightBegin: Int = 0,
                 val highlightEnd: Int = 0,
                 val highlightText: String = "",
                 val transformJSON: TransformJSON? = null,
                 val pname: String? = null,
                 val miniCardTitle: String? = null,
                 val explanation: String? = null,
                 var revision: Int = 0,
                 val group: String = DEFAULT_GROUP,
                 val text: String = "",
                 val title: String? = null,
                 val details: String? = null,
                 val isHidden: Boolean = false,
                 val examples: String? = null,
                 val todo: String? = null,
                 val transforms: List<String> = emptyList(),
                 val replacements: List<String> = emptyList(),
                 val extraProperties: AlertExtraProperties? = null,
                 val cardLayout: AlertCardLayout? = null,
                 private val point: String? = null,
                 val selectedIndex: Int = 0,
                 val userRevId: Int = 0,
                 val suggestion: Spanned? = null,
                 val wrongWord: Spanned? = null,
                 val stringSuggestion: String? = null,
                 val stringWrongWord: String? = null,
                 override val begin: Int = 0,
                 override val end: Int = 0,
                 override val wordToCommitType: InputLogicWordToCommit.WordCommitType = InputLogicWordToCommit.WordCommitType.ALERT,
                 override val textToCommit: String = replacements.getOrNull(selectedIndex) ?: "",

                 val canBeAddedToDictionary: Boolean = extraProperties?.canBeAddedToDictionary ?: true,
                 val isFullSentenceRewrite: Boolean = extraProperties?.isFullSentenceRewrite ?: false,
                 val isTransformlessAlert: Boolean = transforms.isEmpty(),
                 val isReplacementlessAlert: Boolean = replacements.isEmpty(),
                 val isMisSpelled: Boolean = pname?.let { it.startsWith("Spelling/Misspelled/General") } ?: false,
                 val isAccidentallyConfused: Boolean = pname == "Spelling/AccidentallyConfused/General",
                 val outcome: AlertOutcome = if (isAlertOnline)
                     cardLayout?.outcome ?: DEFAULT_OUTCOME
                 else
                     DEFAULT_OUTCOME,
                 val outcomesGroupStr: String = if (isAlertOnline)
                     cardLayout?.outcomeGroup?.takeIf { it.isNotEmpty() } ?: DEFAULT_OUTCOME_GROUP
                 else
                     DEFAULT_OUTCOME_GROUP,

                 val categoryHuman: String? = null,

                 val jsonTransformHighlightStart: Int = transformJSON?.let {
                     // The start is the context start plus the smallest highlight start. For
                     // example, a context start of 10 with highlights starting at 3 and 1 gives
                     // 11. An empty highlight list, or a null transformJSON, falls back to
                     // highlightBegin.
                     it.highlights.firstOrNull()
                             ?.let { first ->
                                 var minStart = first.start
                                 it.highlights.forEach { highlight ->
                                     if (minStart > highlight.start) {
                                         minStart = highlight.start
                                     }
                                 }
                                 it.context.start + minStart
                             }
                 } ?: highlightBegin,
                 val jsonTransformHighlightEnd: Int = transformJSON?.let {
                     // The end is the context start plus the largest highlight end. For example, a
                     // context start of 10 with highlight ends 4 and 7 gives 17. With no
                     // highlights, the value falls back to highlightEnd.
                     it.highlights.firstOrNull()
                             ?.let { first ->
                                 var maxEnd = first.end
                                 it.highlights.forEach { highlight ->
                                     if (maxEnd < highlight.end) {
                                         maxEnd = highlight.end
                                     }
                                 }
                                 it.context.start + maxEnd
                             }
                 } ?: highlightEnd) : InputLogicWordToCommit {

    // This is the online path. Hidden alerts get zero for begin, end and both highlight bounds.
    // Null transforms or replacements become empty lists. extraProperties and cardLayout are
    // always wrapped in new objects, and isAlertOnline is true, so outcome and outcomesGroupStr
    // are taken from the card layout when it provides them.
    constructor(alertMessage: SocketMessage.CapiAlertMessage) : this(
            id = alertMessage.id,
            impact = alertMessage.impact,
            isFree = alertMessage.free,
            isAlertOnline = true,
            highlightBegin = if (alertMessage.isHidden) 0 else alertMessage.highlightBegin,
            highlightEnd = if (alertMessage.isHidden) 0 else alertMessage.highlightEnd,
            highlightText = alertMessage.highlightText,
            transformJSON = alertMessage.transformJson,
            pname = alertMessage.pName,
            miniCardTitle = alertMessage.miniCardTitle,
            explanation = alertMessage.explanation,
            revision = alertMessage.rev,
            group = alertMessage.group,
            text = alertMessage.text,
            title = alertMessage.title,
            details = alertMessage.details,
            isHidden = alertMessage.isHidden,
            examples = alertMessage.examples,
            todo = alertMessage.todo,
            transforms = alertMessage.transforms
                    ?: emptyList<String>(),
            replacements = alertMessage.replacements
                    ?.toMutableList()
                    ?: ArrayList<String>(),
            extraProperties = AlertExtraProperties(alertMessage.extraProperties),
            cardLayout = AlertCardLayout(alertMessage.cardLayout),
            point = alertMessage.point,
            begin = if (alertMessage.isHidden) 0 else alertMessage.begin,
            end = if (alertMessage.isHidden) 0 else alertMessage.end,
            categoryHuman = alertMessage.categoryHuman

    )

    constructor(gecoAlert : GecoAlert, transformJSON: TransformJSON?) : this(
            isAlertOnline = false,
            isFree = true,
            highlightBegin = gecoAlert.highlightBegin,
            highlightEnd = gecoAlert.highlightEnd,
            transformJSON = transformJSON,
            group = mapGecoCategory(gecoAlert.category),
            text = gecoAlert.text,
            replacements = ImmutableList.of(gecoAlert.replacement),
            begin = gecoAlert.begin,
            end = gecoAlert.end
    )

    // Result is <= 0 before the alert, 1 inside it (end included) and > 1 after it
    override fun calculateCommitTextCursorPosition(currentCursorPosition: Int): Int {
        // With begin 5 and end 9, a cursor at 3 gives -2, at 5 gives 0, at 7 or 9 gives 1, and at
        // 12 gives 4.
        return if (currentCursorPosition <= begin)
            currentCursorPosition - begin
        else if (currentCursorPosition >= end)
            currentCursorPosition - end + 1
        else 1
    }

    // This is the change in text length once the replacement is committed. For example, replacing
    // "alot" with "a lot" gives +1, and "teh" with "the" gives 0.
    override fun calculateCommittedTextDelta(): Int {
        return textToCommit.length - text.length
    }

    // A cursor before the alert stays put, and a cursor after it shifts by the length delta.
    override fun calculateCursorMovementDelta(currentCursorPosition: Int): Int {
        val textCursorPosition = calculateCommitTextCursorPosition(currentCursorPosition)
        if (textCursorPosition == 1) {
            // A cursor inside the span moves to the end of the committed text. With begin 5, end
            // 9, a 4-character text, a 6-character replacement and the cursor at 7, the result is
            // 9 + 2 - 7 = 4, which leaves the cursor at 11.
            return end + calculateCommittedTextDelta() - currentCursorPosition
        } else if (textCursorPosition > 1) {
            return calculateCommittedTextDelta()
        } else {
            return 0
        }
    }

    // The method returns null when the index is at or past the end of replacements instead of
    // throwing.
    fun getReplacement(index: Int): String? {
        return if (index < replacements.size) replacements[index] else null
    }

    // Only the first highlight of transformJSON is printed here, not the min/max values that the
    // jsonTransformHighlight fields use.
    override fun toString(): String {
        return "id: [$id] begin: [$begin] end: [$end] " +
               "highlightBegin: [$highlightBegin] highlightEnd: [$highlightEnd] " +
               "jsonHighlightBegin: [${transformJSON?.highlights?.firstOrNull()?.start}] " +
               "jsonHighlightEnd: [${transformJSON?.highlights?.firstOrNull()?.end}] " +
               (if(replacements.isEmpty()) "<no replacement>" else replacements)
    }

    companion object {
        /**
         * The styled suggestion is built from the markup of the first transform only. It returns
         * null when neither the insert marker nor the delete marker is present, which makes
         * enhanceParsing leave the alert unchanged.
         */
        private fun buildSuggestionSpannable(resourceProvider: ResourceProvider, alert: Alert,
                insertColorId: Int = R.color.wellaro_green,
                deleteColorId: Int = R.color.wellaro_red): Spannable? {
            val transform = alert.transforms.firstOrNull() ?: ""
            val insertToken = transform.contains("<span class='gr_grammar_ins'>")
            val deleteToken = transform.contains("<span class='gr_grammar_del'>")
            // When both markers appear, the transform markup is ignored and the first replacement
            // is styled in green.
            return if (insertToken && deleteToken) {
                WellaroConstants.spannableTextWithStyle(resourceProvider, alert.getReplacement(TYPE_AUTOCORRECT)
                    ?: "", R.color.wellaro_green)
            } else if (insertToken) {
                // Only the insert opening tag and every closing span tag are removed; the
                // remaining transform text is kept as the suggestion.
                val text = transform.replace("<span class='gr_grammar_ins'>", "").replace("</span>", "")
                WellaroConstants.spannableTextWithStyle(resourceProvider, text, insertColorId, true)
            } else if (deleteToken) {
                val text = transform.replace("<span class='gr_grammar_del'>", "").replace("</span>", "")
                WellaroConstants.spannableTextWithStyle(resourceProvider, text, deleteColorId, false, true)
            } else {
                null
            }

        }

        /**
         * The method returns a copy with suggestion and wrongWord filled in, or the same instance
         * when nothing applies. Hidden alerts are never enhanced.
         */
        fun enhanceParsing(alert: Alert, resourceProvider: ResourceProvider, stringProvider: StringProvider): Alert {
            if (alert.isHidden) return alert
            if (alert.isTransformlessAlert && alert.isReplacementlessAlert) {
                // Of the alerts with no transforms and no replacements, only this unknown-spelling
                // kind gets display text: its own text in black, plus the unknown-word label.
                if (alert.pname == "Spelling/Unknown/General") {
                    val suggestion = WellaroConstants.spannableTextWithStyle(resourceProvider, alert.text, R.color.black)
                    val wrongWord = SpannableString(stringProvider.getString(R.string.gr_unknown_word))
                    return alert.copy(suggestion = suggestion, wrongWord = wrongWord)
                }
            }
            else {
                // Any alert with at least one transform or replacement reaches here, but it is
                // only changed if its first transform carries a recognized marker.
                val suggestion = buildSuggestionSpannable(resourceProvider, alert) ?: return alert
                val wrongWord = when {
                    alert.isMisSpelled -> {
                        SpannableString(stringProvider.getString(R.string.gr_check_spelling))
                    }
                    alert.isAccidentallyConfused -> {
                        SpannableString(stringProvider.getString(R.string.gr_check_word_usage))
                    }
                    else -> {
                        SpannableString(alert.todo?.uppercase(Locale.getDefault()) ?: "")
                    }
                }
                return alert.copy(suggestion = suggestion, wrongWord = wrongWord)
            }
            return alert
        }

        /**
         * Geco category 0 maps to "Spelling", and every other value maps to DEFAULT_GROUP.
         */
        private fun mapGecoCategory(category: Int): String {
            return if (category == 0) "Spelling" else DEFAULT_GROUP
        }

        /**
         * This is the index into replacements that is used when the first transform contains both
         * markers.
         */
        private const val TYPE_AUTOCORRECT = 0
        const val DEFAULT_GROUP = "Grammar"
        const val DEFAULT_OUTCOME_GROUP = "Grammar"
        val DEFAULT_OUTCOME: AlertOutcome = AlertOutcome.CORRECTNESS
    }
}
