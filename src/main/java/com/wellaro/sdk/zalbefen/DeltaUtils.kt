/*
 * Reshapes Quill-style deltas, which are lists of retain, insert and delete operations, for
 * previewing a suggested edit, and renders the preview as styled text. Each transform takes a
 * Delta and returns a new one; they merge or reorder pending inserts and deletes, compact adjacent
 * operations of one kind, or split off the unchanged edges. contextPreviewText then walks the
 * operations against the source text: retains and deletes move an index through that text, and
 * inserts do not. Small string and range helpers keep substring calls inside bounds, and the
 * attribute helpers look for an attribute named type.
 */
package com.wellaro.sdk.zalbefen

import android.text.SpannableString
import android.text.SpannableStringBuilder
import com.wellaro.infra.ext.isPunctuation
import com.wellaro.sdk.core.utils.ResourceProvider
import com.wellaro.sdk.zalbefen.TransformSuggestionViewModel.Companion.toSpannedString
import delta.Delta
import operation.DeleteOperation
import operation.InsertOperation
import operation.Operation
import operation.RetainOperation
import wellaro.quill.attribute.Attribute

/**
 * Counts the characters of source text the delta consumes: retains and deletes add their length
 * and inserts add nothing, so [retain 3, insert "ab", delete 2] gives 5.
 */
internal fun Delta.getOriginalTextLength(): Int {
    var length = 0
    for (op in ops) {
        length += when (op) {
            is DeleteOperation -> op.length()
            is RetainOperation -> op.length()
            else -> 0
        }
    }
    return length
}

/**
 * True only for a non-empty list with no attribute named type holding a non-null value; a null or
 * empty list gives false.
 */
internal fun isFormattingOperation(attributes: List<Attribute>?): Boolean {
    return attributes?.isNotEmpty() == true &&
            !attributes.hasAlertTransformJSONType
}

/**
 * Rebuilds every operation with null attributes, so all attributes are dropped, not only the type
 * one; any other operation kind throws.
 */
internal fun Delta.strippingAlertTypeAttribute(): Delta = Delta(ops.map { op ->
    when (op) {
        is RetainOperation -> RetainOperation(op.count, null)
        is InsertOperation -> InsertOperation(op.text, null)
        is DeleteOperation -> DeleteOperation(op.count, null)
        else -> throw IllegalStateException("Unknown operation: $op")
    }
}, true)

/**
 * contextTextIndex is a position in context.text that starts at minus context.offset and grows
 * with retains and deletes. An insert or delete waits in lastOp until the next operation shows
 * whether it pairs with a neighbour.
 */
internal fun Delta.mergingFormattingOperationsForPreview(context: StringChunk): Delta {
    val originalTextLength = context.text.length
    var contextTextIndex = -context.offset

    val newOperations = mutableListOf<Operation>()
    var lastOp: Operation? = null

    ops.forEach { op ->
        if (contextTextIndex >= originalTextLength) {
            lastOp?.let(newOperations::add)
            lastOp = null
            newOperations.add(op)
            return@forEach
        }

        when (op) {
            is RetainOperation -> {
                // A retain closes any held op: it is emitted first, and a held delete also moves
                // the index past the text it removes.
                lastOp?.let {
                    when (it) {
                        is InsertOperation -> newOperations.add(it)
                        is DeleteOperation -> {
                            newOperations.add(it)
                            contextTextIndex += it.length()
                        }
                        else -> Unit
                    }
                }
                newOperations.add(op)
                contextTextIndex += op.count
                lastOp = null
            }

            is InsertOperation -> when (lastOp) {
                is RetainOperation, null -> lastOp = op
                is InsertOperation -> {
                    newOperations.add(lastOp!!)
                    lastOp = op
                }
                is DeleteOperation -> {
                    val deletedText = op.text
                    val deletedCount = (lastOp as DeleteOperation).count
                    val deletedTextRange = contextTextIndex until (contextTextIndex + deletedCount)
                    var joined = false
                    // A whitespace or punctuation insertion matching the end of the deleted text is shown as retained
                    if (deletedTextRange.first >= 0 && deletedTextRange.last <= originalTextLength &&
                        deletedText.isWhitespaceOrPunctuation()
                    ) {
                        val deletedTextGroup =
                            context.text.deletingText(deletedTextRange)
                        if (deletedTextGroup != null && deletedTextGroup.endsWith(deletedText)) {
                            // E.g. deleting "foo." (count 4) and then inserting "." gives delete 3
                            // and then retain 1, which carries the insert's attributes.
                            val deleteUntilIndex = (lastOp as DeleteOperation).count - deletedText.length
                            if (deleteUntilIndex > 0) {
                                newOperations.add(DeleteOperation(deleteUntilIndex, (lastOp as DeleteOperation).attributes))
                            }
                            newOperations.add(RetainOperation(deletedText.length, op.attributes))
                            lastOp = null
                            joined = true
                        }
                    }
                    if (!joined) {
                        newOperations.add(lastOp!!)
                        lastOp = op
                    }
                    // The delete's text is consumed whether or not it was joined, so the index
                    // moves in both outcomes.
                    contextTextIndex += deletedCount
                }
            }

            is DeleteOperation -> when (lastOp) {
                is RetainOperation, null -> {
                    lastOp = op
                }
                is InsertOperation -> {
                    // Here the insert comes first. On a match the held insert is discarded and
                    // only a delete of count minus its length is emitted, so insert "," and then
                    // delete 3 over "ab," give delete 2 alone.
                    val deletedText = (lastOp as InsertOperation).text
                    val deletedTextRange = contextTextIndex until (contextTextIndex + op.count)
                    var joined = false
                    if (deletedTextRange.first >= 0 && deletedTextRange.last <= originalTextLength) {
                        if (deletedText.isWhitespaceOrPunctuation()) {
                            val deletedTextGroup =
                                context.text.deletingText(deletedTextRange)
                            if (deletedTextGroup != null && deletedTextGroup.endsWith(deletedText)) {
                                val deleteUntilIndex = op.count - deletedText.length
                                if (deleteUntilIndex > 0) {
                                    newOperations.add(DeleteOperation(deleteUntilIndex, op.attributes))
                                }
                                lastOp = null
                                contextTextIndex += op.count
                                joined = true
                            }
                        }
                    }
                    // Without a match the delete stays held, and its count is added to the index
                    // later, when it is flushed.
                    if (!joined) {
                        lastOp?.let(newOperations::add)
                        lastOp = op
                    }
                }
                is DeleteOperation -> {
                    // Two consecutive deletes are not merged here; the earlier one is emitted and
                    // its count added to the index.
                    newOperations.add(lastOp!!).also {
                        contextTextIndex += (lastOp as DeleteOperation).count
                    }
                    lastOp = op
                }
            }
        }
    }
    // Flushes a held operation left after the last op.
    if (lastOp != null) newOperations.add(lastOp as Operation)
    return Delta(newOperations, true)
}

/**
 * Moves each run of inserts after the deletes that follow it, up to the next retain. Deletes are
 * emitted at once while inserts wait in a buffer, so [insert "x", delete 2, retain 3] becomes
 * [delete 2, insert "x", retain 3].
 */
internal fun Delta.orderingOperationsForPreview(): Delta {
    var insertOperations = mutableListOf<Operation>()
    var newOperations = mutableListOf<Operation>()
    ops.forEach {
        when(it) {
            is RetainOperation -> {
                newOperations.addAll(insertOperations)
                insertOperations.clear()
                newOperations.add(it)
            }
            is InsertOperation -> {
                insertOperations.add(it)
            }
            is DeleteOperation -> {
                newOperations.add(it)
            }
        }
    }
    // Inserts after the last retain go at the end.
    newOperations.addAll(insertOperations)
    insertOperations.clear()
    return Delta(newOperations, true)
}

/**
 * Returns the leading unimportant ops, the span from the first to the last important op inclusive,
 * and the rest. Inserts and deletes are always important, and retains only when the predicate
 * accepts their attributes. With a predicate returning false, [retain 5, delete 2, insert "a",
 * retain 4] gives ([retain 5], [delete 2, insert "a"], [retain 4]).
 */
internal fun Delta.splitByImportantOperations(shouldKeepRetainOperation: (List<Attribute>?) -> Boolean): Triple<Delta, Delta, Delta> {
    if (ops.isEmpty()) {
        return Triple(Delta(), Delta(), Delta())
    }
    val isImportant: (Operation) -> Boolean = { operation ->
        operation is DeleteOperation || operation is InsertOperation ||
                (operation is RetainOperation && shouldKeepRetainOperation(operation.attributes))
    }
    val indexOfFirst = ops.indexOfFirst(isImportant)
    // If no op is important, the whole delta becomes the leading part.
    if (indexOfFirst == -1) {
        return Triple(this, Delta(), Delta())
    }
    val indexOfLast = ops.indexOfLast(isImportant)
    val correctLast = maxOf(indexOfLast, indexOfFirst)
    return Triple(
        Delta(ops.subList(0, indexOfFirst), true),
        Delta(ops.subList(indexOfFirst, correctLast + 1), true),
        Delta(ops.subList(correctLast + 1, ops.size), true)
    )
}

/**
 * Merges each run of adjacent operations of one kind, holding the current run in
 * nextMergedOperation. Deletes always merge and lose their attributes. Inserts and retains merge
 * when their attribute lists are equal or both null or empty, and the result keeps the later op's
 * attributes. E.g. insert "a" then insert "b", neither with attributes, become insert "ab".
 */
internal fun Delta.compactifyingOperationsForPreview(): Delta {
    val newOps = mutableListOf<Operation>()
    var nextMergedOperation: Operation? = null
    ops.forEach { op ->
        if (nextMergedOperation == null) {
            nextMergedOperation = op
            return@forEach
        }
        when {
            nextMergedOperation is InsertOperation && op is InsertOperation -> {
                val lastMerged = nextMergedOperation as InsertOperation
                if ((lastMerged.attributes != op.attributes) &&
                    (lastMerged.attributes?.isNotEmpty() == true || op.attributes?.isNotEmpty() == true)) {
                    newOps.add(nextMergedOperation!!)
                    nextMergedOperation = op
                    return@forEach
                }
                nextMergedOperation = InsertOperation(lastMerged.text + op.text, op.attributes)
            }
            nextMergedOperation is DeleteOperation && op is DeleteOperation -> {
                val lastMerged = nextMergedOperation as DeleteOperation
                val newMergedOp = DeleteOperation(lastMerged.count + op.count, null)
                nextMergedOperation = newMergedOp
            }
            nextMergedOperation is RetainOperation && op is RetainOperation -> {
                val lastMerged = nextMergedOperation as RetainOperation
                if (lastMerged.attributes != op.attributes &&
                    (lastMerged.attributes?.isNotEmpty() == true || op.attributes?.isNotEmpty() == true)) {
                    newOps.add(nextMergedOperation!!)
                    nextMergedOperation = op
                    return@forEach
                }
                nextMergedOperation = RetainOperation(lastMerged.count + op.count, op.attributes)
            }
            else -> {
                // A change of kind closes the current run.
                newOps.add(nextMergedOperation!!)
                nextMergedOperation = op
            }
        }
    }
    if (nextMergedOperation != null) newOps.add(nextMergedOperation!!)
    return Delta(newOps, true)
}

/**
 * deltaIndex is the position in text; retains and deletes advance it, shown or hidden, but inserts
 * do not. A negative offsetToAlert trims retains at the start: retains it fully covers are skipped
 * without advancing deltaIndex. The first retain that crosses it shows only count plus offset
 * characters from deltaIndex. Any shown delete or insert resets the offset to zero.
 */
internal fun Delta.contextPreviewText(
        text: String,
        offsetToAlert: Int,
        displayDeletions: Boolean,
        resourceProvider: ResourceProvider
): CharSequence {
    val builder = SpannableStringBuilder()
    var lastOp: Operation? = null
    var deltaIndex = 0
    var offset = offsetToAlert

    for (op in ops) {
        when (op) {
            is DeleteOperation -> {
                // Hidden deletes still consume text but skip the lastOp update, so no separator
                // space is placed next to them.
                if (!displayDeletions) {
                    deltaIndex += op.count
                    continue
                }
                // A space is placed between an insert and a delete that follows it; the insert
                // branch does the same for the reverse order.
                if (lastOp is InsertOperation) builder.append(" ")
                // An out-of-range slice ends the walk, but the tail below is still appended from
                // the current deltaIndex.
                val deletedTextRange = text.safeIndexRange(deltaIndex until (deltaIndex + op.count)) ?: break
                builder.append(TransformSuggestionViewModel.Operation.delete(text.substring(deletedTextRange)).toSpannedString(resourceProvider))
                deltaIndex += (op as DeleteOperation).count
                offset = 0
            }
            is RetainOperation -> {
                val deltaIndexOffset = op.count + offset
                // E.g. offset -5 and retain 3 give -2 here, so this retain is skipped and the
                // remaining -2 trims the next one.
                if (offset < 0 && deltaIndexOffset <= 0) {
                    offset = deltaIndexOffset
                    // continuation operation
                    lastOp = op
                    continue
                }
                val deltaRetainRange = text.safeIndexRange(
                    if (offset < 0) {
                        deltaIndex until (deltaIndex + deltaIndexOffset)
                    } else {
                        deltaIndex until (deltaIndex + op.count)
                    }
                ) ?: break
                builder.append(TransformSuggestionViewModel.Operation.retain(text.substring(deltaRetainRange)).toSpannedString(resourceProvider))
                // IntRange.length is last minus first, one less than the size of an until range,
                // hence the plus one. A retain of 3 at index 0 gives 0..2, length 2, and
                // deltaIndex 3.
                deltaIndex += deltaRetainRange.length + 1
                if (offset < 0) offset = 0
            }
            is InsertOperation -> {
                if (lastOp is DeleteOperation) builder.append(" ")
                builder.append(TransformSuggestionViewModel.Operation.insert((op as InsertOperation).text).toSpannedString(resourceProvider))
                offset = 0
            }
        }
        lastOp = op
    }
    // Text that no operation reached is shown as retained.
    val tailIndex = text.length - deltaIndex
    if (tailIndex > 0) {
        val correctTailIndex = text.safeIndex(deltaIndex)
        if (correctTailIndex != -1) {
            builder.append(
                    TransformSuggestionViewModel.Operation.retain(
                            text.substring(correctTailIndex until text.length)
                    ).toSpannedString(resourceProvider)
            )
        }
    }
    return SpannableString.valueOf(builder)
}

/**
 * Returns the index when it lies inside the string, otherwise -1.
 */
private fun String.safeIndex(index: Int) = if (index in indices) index else -1

/**
 * The start must be a valid index and so must the end, though with inclusive the end may also
 * equal length; otherwise the result is null.
 */
internal fun String.safeIndexRange(range: IntRange, inclusive: Boolean = false): IntRange? {
    if (range.first !in indices) return null
    return when {
        inclusive -> if (range.last <= length) range else null
        range.last !in indices -> null
        else -> range
    }
}

/**
 * Last minus first, so 2 until 5 (2..4) has length 2, not 3.
 */
internal val IntRange.length: Int
    get() = last - first

/**
 * Joins the text of the inserts only; retains and deletes add nothing.
 */
internal val Delta.text: String
    get() = ops.filterIsInstance<InsertOperation>().joinToString("") { it.text }

/**
 * First attribute named type, or null for a null list or when none matches.
 */
internal fun List<Attribute>?.getAlertTransformJSONType(): Attribute? =
        this?.firstOrNull { attr -> attr.name == "type" }

internal val List<Attribute>?.hasAlertTransformJSONTypeMain: Boolean
    get() = getAlertTransformJSONType()?.value == "main"

internal val List<Attribute>?.hasAlertTransformJSONType: Boolean
    get() = getAlertTransformJSONType()?.value != null

/**
 * Empty gives false and all-whitespace gives true. Otherwise punctuation is stripped from the
 * front, then after a non-punctuation char from the back, and the result is true only when nothing
 * remains, that is when every character passes isPunctuation.
 */
private fun String.isWhitespaceOrPunctuation(): Boolean {
    if (isEmpty()) return false
    if (trim().isNotEmpty()) {
        var first = 0
        var last = length - 1
        var startDone = false
        while(first <= last) {
            val currentChar = this[if (startDone) last else first].isPunctuation

            if (!startDone) {
                if (!currentChar) {
                    startDone = true
                } else {
                    first += 1
                }
            } else {
                if (!currentChar) {
                    break
                }
                last -= 1
            }
        }
        return subSequence(first, last + 1).isEmpty()
    } else {
        return true
    }
}

/**
 * Substring over the range, or null when safeIndexRange rejects it.
 */
private fun String.deletingText(deltaRetainRange: IntRange): String? {
    val correctDeltaRetainRange = safeIndexRange(deltaRetainRange)
    if (correctDeltaRetainRange != null) {
        return substring(correctDeltaRetainRange)
    }
    return null
}
