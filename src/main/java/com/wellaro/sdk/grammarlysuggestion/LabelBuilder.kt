/*
 * Builds one suggestion label from styled pieces into three parallel outputs: a plain string, a
 * revision spannable and an inline spannable colored by style. Each append call switches on the
 * Style and extends every builder that style writes to. STRIKE pieces go into both spannables but
 * not into the plain string. State persists between calls, so callers append pieces in order, read
 * the getters, then call clear before starting the next label.
 */
package com.wellaro.sdk.grammarlysuggestion

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan

import com.wellaro.sdk.R
import com.wellaro.sdk.core.utils.ResourceProvider

internal class LabelBuilder(
    private val resourceProvider: ResourceProvider,
) {

    /**
     * Plain text of DEFAULT and BOLD pieces; STRIKE pieces are never added here.
     */
    private val labelBuilder: StringBuilder = StringBuilder()
    /**
     * Receives every piece: STRIKE pieces get a strikethrough, BOLD pieces a bold span and DEFAULT
     * pieces no span.
     */
    private val revisionLabelSpannableBuilder: SpannableStringBuilder = SpannableStringBuilder()
    /**
     * Receives every piece, each wrapped in a foreground color chosen by its style.
     */
    private val inlineLabelSpannableBuilder: SpannableStringBuilder = SpannableStringBuilder()

    fun append(text: String, style: Style) {
        when (style) {
            Style.DEFAULT -> {
                labelBuilder.append(text)
                revisionLabelSpannableBuilder.append(text)

                // Capturing the length before appending limits the span to the new text: with "ab"
                // already present and text "cd", the span covers 2 to 4.
                val inlineStart = inlineLabelSpannableBuilder.length
                inlineLabelSpannableBuilder.append(text)
                // SPAN_INCLUSIVE_EXCLUSIVE grows the span for text inserted at its start but not
                // at its end, so the next appended piece does not inherit this color.
                inlineLabelSpannableBuilder.setSpan(
                    ForegroundColorSpan(resourceProvider.getColor(R.color.inline_label_default)),
                    inlineStart,
                    inlineLabelSpannableBuilder.length,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            Style.STRIKE -> {
                val revisionStart = revisionLabelSpannableBuilder.length
                revisionLabelSpannableBuilder.append(text)
                revisionLabelSpannableBuilder.setSpan(
                    StrikethroughSpan(),
                    revisionStart,
                    revisionLabelSpannableBuilder.length,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )

                val inlineStart = inlineLabelSpannableBuilder.length

                val strikeStyleStartStr = inlineLabelSpannableBuilder.length
                // The resource provider decides whether struck inline text is also bold; this
                // append overload spans only the text it adds.
                if (resourceProvider.shouldLabelBuilderTextBeBold()) {
                    inlineLabelSpannableBuilder.append(text, StyleSpan(Typeface.BOLD), SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    inlineLabelSpannableBuilder.append(text)
                }
                // Strikethrough is applied whether or not the bold span was added.
                inlineLabelSpannableBuilder.setSpan(StrikethroughSpan(), strikeStyleStartStr, inlineLabelSpannableBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)

                inlineLabelSpannableBuilder.setSpan(
                    ForegroundColorSpan(resourceProvider.getColor(R.color.inline_label_strike_through)),
                    inlineStart,
                    inlineLabelSpannableBuilder.length,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            Style.BOLD -> {
                // Bold pieces join the plain label with no marker of their style.
                labelBuilder.append(text)
                val revisionStart = revisionLabelSpannableBuilder.length
                revisionLabelSpannableBuilder.append(text)
                revisionLabelSpannableBuilder.setSpan(StyleSpan(Typeface.BOLD), revisionStart, revisionLabelSpannableBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)

                val inlineStart = inlineLabelSpannableBuilder.length
                if (resourceProvider.shouldLabelBuilderTextBeBold()) {
                    inlineLabelSpannableBuilder.append(text, StyleSpan(Typeface.BOLD), SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    inlineLabelSpannableBuilder.append(text)
                }
                inlineLabelSpannableBuilder.setSpan(ForegroundColorSpan(resourceProvider.getColor(R.color.inline_label_bold)), inlineStart, inlineLabelSpannableBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun clear() {
        // Setting the length to 0 empties the builder before the next label is built.
        labelBuilder.setLength(0)
        // Removes both the text and all spans, so the next label starts at offset 0.
        revisionLabelSpannableBuilder.clear()
        inlineLabelSpannableBuilder.clear()
    }

    fun getCandidateLabel(): String {
        return labelBuilder.toString()
    }

    /**
     * Reflects every piece appended since the last clear; it can be read repeatedly.
     */
    fun getZalbeFenLabelSpannable(): Spannable {
        return SpannableString.valueOf(revisionLabelSpannableBuilder)
    }

    fun getInlineLabelSpannable(): Spannable {
        return SpannableString.valueOf(inlineLabelSpannableBuilder)
    }

    /**
     * Chooses which builders a piece goes into and which spans it gets.
     */
    enum class Style {
        DEFAULT, BOLD, STRIKE
    }
}
