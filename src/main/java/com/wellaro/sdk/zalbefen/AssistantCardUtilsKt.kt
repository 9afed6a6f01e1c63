/*
 * Derives one context span for a transform from its alternatives. Each alternative's delta is
 * split by a predicate on its operations, and the second piece's original length sets the span.
 * The span is then moved by the context start plus the first piece's original length. All spans
 * merge into their smallest enclosing range, or null when there are no alternatives or the list is
 * empty.
 */
package com.wellaro.sdk.zalbefen

import com.wellaro.sdk.core.icore.models.Context
import com.wellaro.sdk.core.icore.models.TransformJSON
import kotlin.math.max
import kotlin.math.min

fun TransformJSON.getShortestContextForTransformAlternatives(): Context? {
    if (alternatives == null) return null

    // A start of -1 marks that no range has been merged yet.
    var shortestContext = Context(-1, -1)

    // Union of the alternatives' changed ranges, shifted past their leading unchanged part
    this.alternatives.map { it.toDelta() }
        .map { delta ->
            delta.splitByImportantOperations { it.hasAlertTransformJSONTypeMain || it.isFormattingOperation }
        }
        .map {
            val start = 0
            val end = it.second.getOriginalTextLength()
            val topLevelRange = IntRange(start, end)

            val contextRange = topLevelRange.translating(this.context.start)
            // With context start 10, a first piece of 4 chars and a second of 6, the range goes
            // 0..6, then 10..16, then 14..20.
            val withoutThirdPartyContextRange = contextRange.translating(it.first.getOriginalTextLength())
            withoutThirdPartyContextRange
        }.forEach {
            if (shortestContext.start == -1) {
                shortestContext = Context(it.first, it.last)
            } else {
                shortestContext.start = min(shortestContext.start, it.first)
                shortestContext.end = max(shortestContext.end, it.last)
            }
        }

    return if (shortestContext.start != -1)
        shortestContext
    else null
}

fun IntRange.translating(offset: Int) = IntRange(this.first + offset, this.last + offset)
