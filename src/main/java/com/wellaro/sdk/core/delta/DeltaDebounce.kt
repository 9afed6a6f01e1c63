/*
 * Chooses how long the next diff waits before submission: no wait when nothing has been submitted
 * yet, an alert was just applied, an insert contains a period, exclamation mark, question mark or
 * whitespace, or the diff deletes anything. Otherwise it waits the provider's debounce time.
 */
package com.wellaro.sdk.core.delta

import com.wellaro.infra.utils.SdkTimeProvider
import wellaro.quill.delta.Delta
import wellaro.quill.operation.DeleteOperation
import wellaro.quill.operation.InsertOperation
import java.util.concurrent.atomic.AtomicBoolean

class DeltaDebounce(
    private val sdkTimeProvider: SdkTimeProvider
) {
    private val noDelayChars: Regex = Regex("[.!?\\s\n]+")

    private val isAlertApplied: AtomicBoolean = AtomicBoolean(false)

    var nextDelayMs: Long = 0L
        private set

    fun onDiffDeltaGenerated(delta: Delta, lastSubmittedDocumentLength: Int) {
        // The alert flag is read and cleared only if evaluation gets that far, so a zero submitted
        // length leaves it set for the following diff.
        nextDelayMs = if (
            lastSubmittedDocumentLength == 0 ||
            isAlertApplied.getAndSet(false) ||
            getHasNoDelayCharacters(delta) ||
            getHasDeleteOperation(delta)
        ) {
            0L
        } else {
            sdkTimeProvider.capiSubmitOtDebounceMs()
        }
    }

    fun onAlertApplied() {
        isAlertApplied.set(true)
    }

    private fun getHasDeleteOperation(delta: Delta): Boolean =
        delta.ops.any { it is DeleteOperation }

    private fun getHasNoDelayCharacters(delta: Delta): Boolean =
        delta.ops.filterIsInstance<InsertOperation>()
            .any { operation ->
                noDelayChars.containsMatchIn(operation.text.orEmpty())
            }
}
