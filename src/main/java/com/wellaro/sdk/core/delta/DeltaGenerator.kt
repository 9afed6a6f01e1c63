/*
 * Turns each full-text snapshot into a Quill diff against the last submitted text and emits it
 * through a shared flow, together with the submitted document length. Collectors get items
 * debounced by the delay DeltaDebounce chose for the latest diff, and empty deltas are dropped.
 * onTextChangeSubmitted moves the baseline, and onCapiStarted resets it. All state changes run on
 * the CAPI dispatcher.
 */
package com.wellaro.sdk.core.delta

import com.wellaro.infra.ext.logW
import com.wellaro.sdk.core.capi.models.CurrentText
import com.wellaro.sdk.core.shift.SubmitDelta
import com.wellaro.sdk.di.CapiDispatcher
import com.wellaro.tracking.sumologic.SumoLogicTracker
import wellaro.quill.delta.Delta
import wellaro.quill.ex.DiffCannotBeAppliedException
import wellaro.quill.operation.Operation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class DeltaGenerator(
    @CapiDispatcher private val capiDispatcher: CoroutineDispatcher,
    private val debounce: DeltaDebounce,
    private val sumoLogicTracker: SumoLogicTracker
) {
    /**
     * With no replay or buffer, emit suspends until subscribers take the item, and an item emitted
     * with no subscriber is lost.
     */
    private val _delta: MutableSharedFlow<SubmitDelta> = MutableSharedFlow()

    private var currentText: String = ""
    private var lastSubmittedText: String = ""
    private var lastSubmittedDocumentLength: Int = 0

    /**
     * The delay is read per item, so it is the value set just before that item was emitted.
     */
    val delta: Flow<SubmitDelta> =
        _delta
            .debounce { debounce.nextDelayMs }
            .filter { it.delta.ops.isNotEmpty() }
            .flowOn(capiDispatcher)

    /**
     * With the length reset to 0, the next diff is sent with no delay. An empty delta takes the place
     * of a delta against the old document that may still wait in the debounce; it is not sent.
     */
    suspend fun onCapiStarted() = withContext(capiDispatcher) {
        currentText = ""
        lastSubmittedText = ""
        lastSubmittedDocumentLength = 0
        _delta.emit(SubmitDelta("", Delta(), 0))
    }

    suspend fun submitText(currentText: CurrentText) = withContext(capiDispatcher) {
        val delta = Delta()
        // Both texts are wrapped as single inserts so the diff yields the retain, insert and
        // delete ops that lead from the baseline to the snapshot.
        delta.insert(lastSubmittedText, null)
        val currentDelta = Delta()
        currentDelta.insert(currentText.text, null)

        val diff = try {
            delta.diff(currentDelta)
        } catch (e: DiffCannotBeAppliedException) {
            logW("Failed to generate Delta: ${e.message}")
            sumoLogicTracker.sendCapiLog(
                SumoLogicTracker.LogLevel.ERROR,
                "Failed to generate Delta"
            )
            null
        }

        // A null diff or one whose op lengths sum to zero means nothing changed, and nothing is
        // emitted, though the snapshot is still stored.
        if (diff != null && diff.ops.sumOf(Operation::length) > 0) {
            val submitDelta = SubmitDelta(
                text = currentText.text,
                delta = diff,
                documentLength = lastSubmittedDocumentLength
            )
            // This must run before emit so the debounce operator sees this diff's delay.
            debounce.onDiffDeltaGenerated(diff, lastSubmittedDocumentLength)
            _delta.emit(submitDelta)
        }

        this@DeltaGenerator.currentText = currentText.text
    }

    suspend fun onAlertApplied() = withContext(capiDispatcher) {
        debounce.onAlertApplied()
    }

    suspend fun onTextChangeSubmitted(
        text: String,
        insertLength: Int,
        deleteLength: Int
    ) = withContext(capiDispatcher) {
        lastSubmittedText = text
        // For example, text "Hello" (5) with insertLength 3 and deleteLength 1 gives 7.
        lastSubmittedDocumentLength =
            lastSubmittedText.length + insertLength - deleteLength
    }
}
