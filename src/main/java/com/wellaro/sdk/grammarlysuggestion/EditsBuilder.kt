package com.wellaro.sdk.grammarlysuggestion

import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.core.icore.models.Context
import com.wellaro.sdk.core.icore.models.Ops
import com.wellaro.sdk.core.utils.ResourceProvider

/**
 * Turns an alternative's ops into edits of the user's text. The ops run over the alert's context,
 * the part of the text from context.start to context.end; a delete next to an insert makes one
 * edit. A full-sentence rewrite gives one edit over the whole changed span.
 */
class EditsBuilder(private val resourceProvider: ResourceProvider) {

    class GetOpsException(message: String, cause: Throwable? = null) : Exception(message, cause)

    fun build(ops: List<Ops>, context: Context, text: String, isFsr: Boolean): List<WellaroEdit> {
        if (context.start < 0 || context.end > text.length || context.start > context.end) {
            throw GetOpsException("Context [${context.start}, ${context.end}] outside text of length ${text.length}")
        }
        val edits = mutableListOf<WellaroEdit>()
        var position = context.start
        var current: WellaroEdit? = null
        for (op in ops) {
            val retain = op.retain
            val delete = op.delete
            val insert = op.insert
            when {
                retain != null -> {
                    current?.let(edits::add)
                    current = null
                    position += retain
                }
                delete != null -> {
                    if (position + delete > context.end) {
                        val edit = current ?: WellaroEdit("", "", position, position)
                        throw GetOpsException("Delete runs past the context end ${context.end}", EditsBuilderError(text, edit, op))
                    }
                    val deleted = text.substring(position, position + delete)
                    current = current?.let { it.copy(oldText = it.oldText + deleted, end = it.end + delete) }
                        ?: WellaroEdit(deleted, "", position, position + delete)
                    position += delete
                }
                insert != null -> {
                    current = current?.let { it.copy(newText = it.newText + insert) }
                        ?: WellaroEdit("", insert, position, position)
                }
                else -> throw GetOpsException("Empty op")
            }
            if (position > context.end) {
                throw GetOpsException("Ops run past the context end ${context.end}")
            }
        }
        current?.let(edits::add)
        if (isFsr && edits.size > 1) {
            val begin = edits.first().begin
            val end = edits.last().end
            var newText = text.substring(begin, end)
            edits.asReversed().forEach {
                newText = newText.replaceRange(it.begin - begin, it.end - begin, it.newText)
            }
            return listOf(WellaroEdit(text.substring(begin, end), newText, begin, end))
        }
        return edits
    }
}
