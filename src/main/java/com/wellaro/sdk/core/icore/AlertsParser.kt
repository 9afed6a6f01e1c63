/*
 * Builds the styled decoration text and the label an alert shows, returning a copy of the alert or
 * the alert itself unchanged. enhanceParsing picks the case from the alert's flags. For alerts
 * with transforms or replacements, buildSuggestionSpannable turns the first transform's span
 * markup into colored text.
 */
package com.wellaro.sdk.core.icore

import android.text.Spannable
import android.text.SpannableString

import com.wellaro.infra.utils.StringProvider
import com.wellaro.sdk.R
import com.wellaro.sdk.core.utils.WellaroConstants.spannableTextWithStyle
import com.wellaro.sdk.core.utils.ResourceProvider

import java.util.Locale

internal class AlertsParser {

    fun enhanceParsing(
        alert: Alert,
        resourceProvider: ResourceProvider,
        stringProvider: StringProvider
    ): Alert {
        // Hidden alerts pass through untouched, so no strings or colors are resolved for them.
        if (alert.isHidden)
            return alert
        // With neither transforms nor replacements there is nothing to suggest, so only
        // unknown-word alerts get a label and their own text in black.
        if (alert.isTransformlessAlert && alert.isReplacementlessAlert) {
            return if (alert.isUnknownWordAlert) {
                val decorationText =
                    spannableTextWithStyle(
                        resourceProvider,
                        alert.text,
                        R.color.black
                    )
                val label =
                    SpannableString(stringProvider.getString(R.string.gr_unknown_word))
                alert.copy(decorationText = decorationText, label = label)
            } else
                alert
        } else {

            // A null result means the first transform had no insert or delete markup, so the alert
            // is returned with no decoration or label.
            val decorationText =
                buildSuggestionSpannable(resourceProvider, alert) ?: return alert

            val label: SpannableString =
                alert.isMisSpelled.let { isSpellingAlert ->
                    when {
                        isSpellingAlert -> SpannableString(stringProvider.getString(R.string.gr_check_spelling))
                        alert.isAccidentallyConfused -> SpannableString(stringProvider.getString(R.string.gr_check_word_usage))
                        else -> SpannableString(alert.todo?.uppercase(Locale.getDefault()) ?: "")
                    }
                }

            return alert.copy(decorationText = decorationText, label = label)
        }
    }

    private fun buildSuggestionSpannable(
        resourceProvider: ResourceProvider,
        alert: Alert,
        insertColorId: Int = R.color.wellaro_green,
        deleteColorId: Int = R.color.wellaro_red
    ): Spannable? {
        // An empty transform list gives an empty string, which matches neither marker and ends in
        // null.
        val insDelSuggestion = alert.transforms.firstOrNull() ?: ""
        val hasInsert = insDelSuggestion.contains("<span class='gr_grammar_ins'>", false)
        val hasDelete = insDelSuggestion.contains("<span class='gr_grammar_del'>", false)
        // Mixed markup is not stripped; replacement 0 is shown in green instead.
        return if (hasInsert && hasDelete) {
            val suggestion: String = alert.getReplacement(0) ?: ""
            spannableTextWithStyle(
                resourceProvider,
                suggestion,
                R.color.wellaro_green
            )
        } else if (hasInsert) {
            // Every closing tag is removed, so "<span class='gr_grammar_ins'>the</span> cat"
            // becomes "the cat".
            var suggestion = insDelSuggestion.replace("<span class='gr_grammar_ins'>", "")
            suggestion = suggestion.replace("</span>", "")
            spannableTextWithStyle(
                resourceProvider,
                suggestion, insertColorId, true
            )
        } else if (hasDelete) {
            var suggestion = insDelSuggestion.replace("<span class='gr_grammar_del'>", "")
            suggestion = suggestion.replace("</span>", "")
            spannableTextWithStyle(
                resourceProvider,
                suggestion, deleteColorId, isStrikethrough = true
            )
        } else null
    }
}
