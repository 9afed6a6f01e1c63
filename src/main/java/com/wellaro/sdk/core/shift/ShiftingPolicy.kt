/*
 * Turns text changes into ShiftAlerts published on a shared flow. submitText diffs each new text
 * against the stored previous text through buildShiftsList, emits any non-empty result, then
 * stores the new text. applyEdit builds an alert straight from an edit's text lengths. Both run on
 * the injected dispatcher.
 */
package com.wellaro.sdk.core.shift

import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.core.capi.models.CurrentText
import com.wellaro.sdk.di.CapiDispatcher
import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.withContext

class ShiftingPolicy(
    @CapiDispatcher private val capiDispatcher: CoroutineDispatcher
) {
    /**
     * Baseline for the next diff, replaced by each submitText.
     */
    private var currentText = ""
    /**
     * With no replay or buffer, emit waits for the current collectors, and an alert emitted while
     * none is subscribed is lost.
     */
    private val _shift = MutableSharedFlow<ShiftAlerts>()

    // A new subscriber starts diffing from an empty text.
    val shift: SharedFlow<ShiftAlerts> = _shift.asSharedFlow().onSubscription { currentText = "" }

    private val diffMatchPatch = DiffMatchPatch()

    private fun buildShiftsList(newText: String): ShiftAlerts {
        // Texts of equal length count as no shift, even when their characters differ.
        if (newText.length == currentText.length) return ShiftAlerts.EMPTY

        val diff = diffMatchPatch.diffMain(currentText, newText)
        diffMatchPatch.diffCleanupSemantic(diff)

        var shiftingOffset = 0
        var i = 0
        // Adds inserted lengths and subtracts deleted lengths; for example "abc" to "abXYc" gives
        // +2.
        while (i < diff.size) {
            val currentDiff = diff[i]
            val nextDiff = diff.getOrNull(i + 1)

            when {
                currentDiff.operation == DiffMatchPatch.Operation.DELETE && nextDiff?.operation == DiffMatchPatch.Operation.INSERT -> {
                    shiftingOffset -= currentDiff.text.length
                    shiftingOffset += nextDiff.text.length
                    i += 2
                }
                currentDiff.operation == DiffMatchPatch.Operation.DELETE -> {
                    shiftingOffset -= currentDiff.text.length
                    i += 1
                }
                currentDiff.operation == DiffMatchPatch.Operation.INSERT -> {
                    shiftingOffset += currentDiff.text.length
                    i += 1
                }
                currentDiff.operation == DiffMatchPatch.Operation.EQUAL -> {
                    i += 1
                }
            }
        }

        // The number of leading characters both texts share, used as the shift's start.
        val firstDiff = diffMatchPatch.diffCommonPrefix(currentText, newText)

        // Drops the first text typed into an empty baseline (the offset equals the new length) and
        // changes at the very end; for example "abc" to "abcd" has a prefix of 3, which is not
        // below 3.
        return if (
            shiftingOffset != 0 &&
            shiftingOffset != newText.length &&
            firstDiff < newText.length - 1
        ) {
            ShiftAlerts(
                startIndex = firstDiff,
                shiftingOffset = shiftingOffset
            )
        } else {
            ShiftAlerts.EMPTY
        }
    }

    suspend fun applyEdit(edit: WellaroEdit) {
        withContext(capiDispatcher) {
            // Net length change; replacing "ab" with "abcd" gives a shift of +2 starting at
            // edit.end.
            val startIndex = edit.end
            val shiftingOffset = edit.newText.length - edit.oldText.length

            if (shiftingOffset != 0) {
                _shift.emit(
                    ShiftAlerts(
                        startIndex = startIndex,
                        shiftingOffset = shiftingOffset
                    )
                )
            }
        }
    }

    suspend fun submitText(currentText: CurrentText) {
        withContext(capiDispatcher) {
            val shiftsList = buildShiftsList(currentText.text)
            if (shiftsList != ShiftAlerts.EMPTY) {
                _shift.emit(shiftsList)
            }
            // Stored after the emit, so the next diff compares against this submission.
            this@ShiftingPolicy.currentText = currentText.text
        }
    }

}
