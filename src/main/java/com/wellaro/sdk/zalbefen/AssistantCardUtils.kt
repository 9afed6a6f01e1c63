/*
 * Collects the sentences of a text that overlap a transform's context. It uses the range derived
 * from the transform's alternatives when there is one and the plain context otherwise. Matching
 * sentences are joined with single spaces and returned with the start offset of the first, or null
 * if none overlap.
 */
package com.wellaro.sdk.zalbefen

import com.wellaro.infra.ext.splitToSentences
import com.wellaro.sdk.core.icore.models.Context
import com.wellaro.sdk.core.icore.models.TransformJSON

internal object AssistantCardUtils {
    fun enclosingContext(transformJSON: TransformJSON?, text: String): StringChunk? {
        val containingContext: Context = transformJSON?.getShortestContextForTransformAlternatives()
            ?: transformJSON?.context
            ?: return null

        val range = text.safeIndexRange(IntRange(containingContext.start, containingContext.end), true)
            ?: return null
        val builder = StringBuilder()
        var offset = -1
        var searchFrom = 0
        // Collect every sentence that overlaps the context range
        text.splitToSentences().forEach { sentence ->
            val start = text.indexOf(sentence, searchFrom)
            // Searching after the previous match keeps a repeated sentence from resolving to an
            // earlier copy.
            if (start >= 0) searchFrom = start + sentence.length
            if ((range intersect (start..start + sentence.length)).isNotEmpty()) {
                if (offset == -1) offset = start
                if (builder.isNotEmpty()) builder.append(" ")
                builder.append(sentence)
            }
        }
        return if (builder.isEmpty()) null else StringChunk(builder.toString(), offset)
    }

}
