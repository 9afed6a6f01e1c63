/*
 * Builds the view model for an alert card: a preview of the text around the alert and a list of
 * alternative suggestions. The entry extension finds the enclosing context, can shrink it to a
 * word window with ellipses through prepareContext and both trimContext overloads, and builds a
 * preview delta from the first alternative with getCardDescriptionDelta. It then composes a delta
 * that keeps only the alert's text and hands it, with every alternative, to getSuggestions. Alert
 * positions are document offsets, so most steps subtract a context offset first.
 */
package com.wellaro.sdk.zalbefen

import com.wellaro.infra.ext.splitToWordsIndexed
import com.wellaro.sdk.core.icore.Alert
import com.wellaro.sdk.core.icore.models.Alternatives
import com.wellaro.sdk.core.icore.models.Context
import com.wellaro.sdk.core.icore.models.TransformJSON
import com.wellaro.sdk.core.utils.ResourceProvider
import delta.Delta
import operations.DeleteOperation
import operations.InsertOperation
import kotlin.math.min
import p0.zC.cBmOhxdQi

/**
 * Coerces the value into the range, for example 12 into 0..9 gives 9.
 */
private fun Int.clamp(range: IntRange) = this.coerceAtLeast(range.start).coerceAtMost(range.endInclusive)
/**
 * Clamps both ends of the range on their own, so -3..15 clamped to 0..9 becomes 0..9.
 */
private fun IntRange.clamped(range: IntRange) = this.start.clamp(range)..this.endInclusive.clamp(range)

/**
 * Returns an empty view model when there is no transform or the context is empty, and a preview
 * with no suggestions when the alert has no first alternative.
 */
internal fun Alert.getAlertCardSuggestionsViewModel(
    document: String,
    trimContext: Boolean,
    resourceProvider: ResourceProvider
): AlertCardSuggestionsViewModel {
    val isCalliopeRewrite: Boolean = isCalliopeRewrite()
    val context = AssistantCardUtils.enclosingContext(transformJSON, document)
    transformJSON?.let { alert ->
        if (context != null && context.text.isNotEmpty()) {
            val contextTrimmed = if (trimContext) {
                prepareContext(context, alert, this.isPunctuation())
            } else {
                context
            }
            val transform = alert.alternatives?.firstOrNull()
            if (alert.alternatives != null && transform != null) {
                // Alert start relative to the trimmed context. It can be negative when trimming
                // moved the offset past the alert start.
                val retainToAlert = alert.context.start - contextTrimmed.offset
                val cardDescriptionDelta = getCardDescriptionDelta(alert.context, context, retainToAlert, transform)
                val contextPreviewText = cardDescriptionDelta.contextPreviewText(
                    contextTrimmed.text, offsetToAlert = min(0, retainToAlert), displayWithoutErrors = !isCalliopeRewrite, resourceProvider
                )
                // Unlike retainToAlert, this is measured against the untrimmed context.
                val alertStart = alert.context.start - context.offset
                // The intersection is a set of positions, so its size counts the alert characters
                // inside the context. Example: context offset 10 with length 20 and alert 15 until
                // 18 give 3.
                val alertRange = (context.offset until context.text.length + context.offset)
                    .intersect(alert.context.start until alert.context.end)
                // Delta holding the whole context text plus a newline, which trimOp is composed
                // onto.
                val fullTextRevertOp = Delta(listOf(InsertOperation(context.text, null)), false)
                fullTextRevertOp.insert("\n")
                // Keeps only the part of the text covered by the alert
                val trimOp = Delta(if (alertStart > 0) listOf(DeleteOperation(alertStart, null)) else emptyList(), false)
                trimOp.retain(alertRange.size, null)
                trimOp.delete(context.offset + context.text.length - alert.context.end)
                val originalText = fullTextRevertOp.compose(trimOp)
                return AlertCardSuggestionsViewModel(
                    preview = contextPreviewText,
                    suggestions = getSuggestions(alert.alternatives.toDeltas(), originalText, min(0, alertStart), this.isGrammar()),
                )
            } else {
                // A plain retain over the whole text previews the context unchanged.
                val originalText = Delta().apply {
                    retain(context.text.length, null)
                }
                val contextPreviewText =
                    originalText.contextPreviewText(context.text, 0, displayWithoutErrors = !isCalliopeRewrite, resourceProvider = resourceProvider)
                return AlertCardSuggestionsViewModel(
                    highlightedWord = null,
                    preview = contextPreviewText,
                    suggestions = emptyList(),
                )
            }
        }
    }
    return AlertCardSuggestionsViewModel(
        highlightedWord = null,
        preview = null,
        suggestions = emptyList(),
    )
}

/**
 * Prefixes the processed transform with a retain, so its operations start at the alert's position
 * in the preview text. The enclosing context is translated by the negative alert start before
 * formatting is merged.
 */
fun getCardDescriptionDelta(
    alertContext: Context,
    enclosingContext: StringChunk,
    alertOffsetAgainstTrimmedContext: Int,
    selectedTransform: Alternatives
): Delta {
    val contextOffset = Delta().apply {
        retain(alertOffsetAgainstTrimmedContext, null)
    }
    val transformDelta = selectedTransform.toDelta()
        .orderingOperationsForPreview()
        .mergingFormattingOperationsForPreview(enclosingContext.translating(-alertContext.start))
        .strippingAlertTypeAttribute()
        .compactifyingOperationsForPreview()
    return contextOffset.concat(transformDelta)
}

/**
 * Fewer than two alternatives, or null, give an empty list, so a single alternative never yields
 * suggestion items.
 */
fun getSuggestions(
    alternatives: List<Delta>?,
    content: Delta,
    offsetToAlert: Int,
    allowDelimiter: Boolean
): List<AlertCardSuggestionsViewModel.Item> {
    if (alternatives != null && alternatives.size > 1) {
        val deltas = alternatives.map {
            // offsetToAlert is zero or negative here, so slicing from its negation drops the
            // leading part of each alternative.
            if (offsetToAlert != 0) it.slice(-offsetToAlert, it.length()) else it
        }
        val documentText = content.getText()
        val parsedSuggestions = deltas.map {
            TransformParser.parse(
                it.orderingOperationsForPreview().mergingFormattingOperationsForPreview(StringChunk(documentText, offsetToAlert))
            )
        }
        // Delimiters are only shown between two suggestions of the same insert or delete kind
        val doAddDelimiters = alternatives.size == 2 && allowDelimiter && (
            parsedSuggestions.firstOrNull()?.second?.transformType == TransformParser.TransformType.DELETE
                || parsedSuggestions.firstOrNull()?.second?.transformType == TransformParser.TransformType.INSERT
            ) && parsedSuggestions.all {
                it.second.operations.isNotEmpty() && it.second.transformType == parsedSuggestions[0].second.transformType
            }
        val result = mutableListOf<AlertCardSuggestionsViewModel.Item>()
        // Each suggestion's text comes from composing the content with a delete of the parsed
        // context offset, then the suggestion's operations followed by a delete of the document
        // text length, and trimming the result.
        val suggestions = parsedSuggestions.map { (_, parsedContext) ->
            val suggestionContext = Delta().apply { delete(parsedContext.contextOffset) }
                .let { content.compose(it) }
            Pair(
                first = Delta(parsedContext.operations, true).strippingAlertTypeAttribute().compactifyingOperationsForPreview()
                    .apply { delete(documentText.length) }
                    .let { suggestionContext.compose(it) }.getText().trim(),
                second = parsedContext.transformType,
            )
        }
        suggestions.forEach { (suggestion, operationType) ->
            if (result.isNotEmpty() && doAddDelimiters) {
                result += AlertCardSuggestionsViewModel.Item.Joiner(cBmOhxdQi.QbOsoJJZKNXc)
            }
            // DELETE suggestions keep the DELETE kind but, like inserts, are wrapped in
            // InsertSuggestion. A null type is treated as an insert.
            result += when (operationType) {
                null, TransformParser.TransformType.INSERT -> AlertCardSuggestionsViewModel.Item.InsertSuggestion(
                    TransformSuggestionViewModel(listOf(TransformSuggestionViewModel.Operation(TransformSuggestionViewModel.Kind.INSERT, suggestion)))
                )
                TransformParser.TransformType.DELETE -> AlertCardSuggestionsViewModel.Item.InsertSuggestion(
                    TransformSuggestionViewModel(listOf(TransformSuggestionViewModel.Operation(TransformSuggestionViewModel.Kind.DELETE, suggestion)))
                )
            }
        }
        return result
    }
    return emptyList()
}

private fun Alert.isGrammar(): Boolean {
    // Case-insensitive substring match on the alert group.
    return group.lowercase().contains("grammar")
}

private fun Alert.isPunctuation(): Boolean {
    return group.lowercase().contains("punctuation")
}

/**
 * Punctuation alerts allow up to 8 words on each side, grammar and other alerts 4. Both cap the
 * total at 8.
 */
fun prepareContext(context: StringChunk, transformJSON: TransformJSON, isPunctuation: Boolean): StringChunk =
    if (isPunctuation) {
        trimContext(context, transformJSON, maxWordsBefore = 8, maxWordsAfter = 8, maxTotalWords = 8)
    } else {
        trimContext(context, transformJSON, maxWordsBefore = 4, maxWordsAfter = 4, maxTotalWords = 8)
    }

fun trimContext(
    context: StringChunk,
    transformJSON: TransformJSON,
    maxWordsBefore: Int,
    maxWordsAfter: Int,
    maxTotalWords: Int
): StringChunk {
    // The context of the shortest alternative is preferred. If it is outside the text, the range
    // falls back to the whole text.
    val shortestAlternative = transformJSON.getShortestContextForTransformAlternatives() ?: transformJSON.context
    val shortestRange = safeIndexRange(
        context.text,
        (shortestAlternative.start - context.offset) until (shortestAlternative.end - context.offset)
    ) ?: 0..context.text.length - 1
    var isMiddleWord = false
    var startWord = -1
    var endWord = -1

    // Collects word ranges and finds the first and last words covering the alert
    val words = ArrayList<IntRange>()
    for ((word, wordOffset) in context.text.splitToWordsIndexed()) {
        // Ranges here are inclusive, so last is one past the word's final character.
        var textRange = IntRange(wordOffset, wordOffset + word.length)
        val wordEnd = textRange.last
        val extendedRange = IntRange(wordOffset, wordEnd + 1)
        // Words seen before the end word is found get their range widened by one character, unless
        // the end word is found through the wordEnd check below.
        var isInitial = endWord == -1

        // The first word starting at or after the alert range is the start word, and the alert
        // then starts on a word boundary.
        if (startWord == -1 && wordOffset >= shortestRange.first) {
            startWord = words.size
            isMiddleWord = true
        }

        if (endWord == -1 && wordEnd > shortestRange.last) {
            endWord = words.size
            isInitial = false
        }

        if (endWord == -1 && extendedRange.last >= shortestRange.last) {
            endWord = words.size
        }

        // When the alert starts inside a word, the start word is the end word. isMiddleWord then
        // records whether that word reaches past the alert start.
        if (endWord != -1 && startWord == -1) {
            isMiddleWord = wordEnd > shortestRange.first
            startWord = endWord
        }

        if (isInitial) {
            textRange = extendedRange
        }
        words.add(textRange)
    }
    if (startWord == -1) {
        startWord = 0
    }
    if (endWord == -1) {
        endWord = words.lastIndex
    }

    // Zero or one word leaves the context untouched, including its offset.
    if (words.size <= 1) {
        return context
    }

    val maxLeftWords = maxWordsBefore.clamp(0 until Int.MAX_VALUE)
    val maxRightWords = maxWordsAfter.clamp(0 until Int.MAX_VALUE)
    val maxWords = maxTotalWords.clamp(0 until Int.MAX_VALUE)

    return ((startWord - maxLeftWords)..(maxRightWords + endWord))
        .clamped(0..words.lastIndex)
        .let { range ->
            var leftWordsNeeded = startWord - range.first + (if (isMiddleWord) 0 else 1)
            var rightWordsNeeded = range.endInclusive - endWord
            val endToAlertWords = leftWordsNeeded + rightWordsNeeded

            // Drops words from the longer side until the total fits
            if (endToAlertWords > maxWords) {
                var reducedLeft = 0
                var reducedRight = 0
                var reducedTotal = endToAlertWords
                while (reducedTotal > maxWords) {
                    // Ties drop a right-side word. In the example this removes 2 on the left and 4
                    // on the right, giving 2..11.
                    if (leftWordsNeeded > rightWordsNeeded) {
                        leftWordsNeeded--
                        reducedLeft++
                    } else {
                        rightWordsNeeded--
                        reducedRight++
                    }
                    reducedTotal--
                }
                range.run { first + reducedLeft..endInclusive - reducedRight }
            } else {
                range
            }
        }
        .run {
            trimContext(context, words, this)
        }
}

private fun trimContext(
    textRepresentation: StringChunk,
    wordsRepresentation: List<IntRange>,
    wordsRange: IntRange,
): StringChunk {
    // Because each word range's last is one past the word, the until range still includes the
    // final word.
    val textRange = wordsRepresentation[wordsRange.first].first until wordsRepresentation[wordsRange.last].last
    val prefix = wordsRange.first != 0
    val suffix = wordsRange.last != wordsRepresentation.lastIndex
    return buildString {
        if (prefix) append("…")
        append(textRepresentation.text.substring(textRange))
        if (suffix) append("…")
    }.let {
        val fullText = 0 until textRepresentation.text.length
        // The offset moves back one for the leading ellipsis, so each original character keeps its
        // document position. Example: offset 100, text start 12 with prefix gives 111, and index 1
        // maps to 112.
        val stringOffset = textRepresentation.offset +
            textRepresentation.text.substring(fullText.first until textRange.start).length - (if (prefix) 1 else 0)
        StringChunk(it, stringOffset)
    }
}
