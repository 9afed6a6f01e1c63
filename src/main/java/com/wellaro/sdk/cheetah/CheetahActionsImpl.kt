/*
 * Sends cheetah actions to the server through CapiManager and suspends until their final results
 * arrive. Each send path first flushes pending text changes through TextRevisionManager to get the
 * text revision it sends against. If the flush fails, it emits a
 * FlushPendingTextChangesToCapiFailed error and returns the current results without sending
 * anything. After a send, the returned request id is registered with CheetahResultsImpl, and the
 * call waits on its results flow. Predefined actions and regenerations share one internal path,
 * while custom prompts check the session context and prompt action first and throw if either check
 * fails.
 */
package com.wellaro.sdk.cheetah

import com.wellaro.sdk.cheetah.models.CheetahAction
import com.wellaro.sdk.cheetah.models.CheetahError
import com.wellaro.sdk.cheetah.models.CheetahMetadata
import com.wellaro.sdk.cheetah.models.CheetahResult
import com.wellaro.sdk.cheetah.models.ContextId
import com.wellaro.sdk.core.capi.CapiManager
import com.wellaro.sdk.core.capi.cheetah.models.ActionArg
import com.wellaro.sdk.core.capi.cheetah.models.ActionInfo
import com.wellaro.sdk.core.capi.revision.TextRevisionManager
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal class CheetahActionsImpl(
    private val cheetahResultsImpl: CheetahResultsImpl,
    private val capiManager: CapiManager,
    private val errorEmitter: CheetahErrorsEmitter,
    private val cheetahSessionLifecycle: CheetahSessionLifecycle,
    private val textRevisionManager: TextRevisionManager
) : CheetahActions {

    // Suspends until the results contain a non-partial result for the given request.
    private suspend fun onActionSentResults(action: CheetahAction, requestId: Int) : List<CheetahResult> {
        // Records the action for requestId before collecting, so the results that come back can be
        // matched to this request.
        cheetahResultsImpl.onActionSent(action, requestId)
        // Returns the entire result list from the first emission that holds a non-partial result
        // with this requestId; partial results alone keep it waiting.
        return cheetahResultsImpl.results.filter { results -> results.any { it.requestId == requestId && it.isPartial.not() } }.first()
    }

    private suspend fun performCheetahActionInternal(
        action: CheetahAction,
        triggerContextId: ContextId,
        metadata: CheetahMetadata,
    ): List<CheetahResult> {
        val context = cheetahResultsImpl.contextForAction(action)
        // Pushes unsent text edits first; the success value is the text revision the action is
        // sent against.
        val result = textRevisionManager.flushPendingTextChangesToCAPI()
        if (result.isSuccess.not()) {
            errorEmitter.emit(
                CheetahError.FlushPendingTextChangesToCapiFailed(
                    result.exceptionOrNull()?.message ?: "Unknown error"
                )
            )
            // A flush failure is reported on the error flow rather than thrown, and no action is
            // sent.
            return cheetahResultsImpl.results.value
        }
        // Only this path lets the trigger context differ from the action's context; no action
        // arguments are sent.
        val requestId = capiManager.sendCheetahAction(
            textRevision = result.getOrThrow(),
            actionInfo = ActionInfo(action.contextId.value, triggerContextId.value, action.id.value, emptyList()),
            stateBlob = context.stateBlob,
            metadata = metadata.toMap()
        )
        return onActionSentResults(action, requestId)
    }

    override suspend fun performCheetahAction(
        action: CheetahAction
    ): List<CheetahResult> {
        return performCheetahActionInternal(
            action,
            action.contextId,
            CheetahMetadata.empty()
        )
    }

    override suspend fun performCustomAction(userInput: String): List<CheetahResult> {
        val cheetahContext = cheetahResultsImpl.context.value
        if (cheetahContext == null) {
            val error =
                CheetahError.PerformActionFailed("Cheetah session doesn't have a context, session state is ${cheetahSessionLifecycle.state.value}")
            errorEmitter.emit(error)
            // The same error is both emitted and thrown, so error collectors and the caller both
            // see it.
            throw error
        }
        val cheetahContextInternal = cheetahResultsImpl.contextWithId(cheetahContext.id)
        val promptAction = cheetahContextInternal.promptAction
        // Only the first argument is used below; userInput is bound to its name.
        if (promptAction.args.firstOrNull() == null) {
            val error =
                CheetahError.PerformActionFailed("Prompt action does not have any arguments to perform action")
            errorEmitter.emit(error)
            throw error
        }
        // The prompt action's context id is passed as both the context and the trigger context.
        val actionInfo = ActionInfo(
            promptAction.contextId.value,
            promptAction.contextId.value,
            promptAction.id.value,
            listOf(
                ActionArg(promptAction.args.first().name, userInput)
            )
        )
        // The flush runs only after both checks pass, so a validation error leaves pending text
        // unflushed.
        val revisionResult = textRevisionManager.flushPendingTextChangesToCAPI()
        if (revisionResult.isSuccess.not()) {
            errorEmitter.emit(
                CheetahError.FlushPendingTextChangesToCapiFailed(
                    revisionResult.exceptionOrNull()?.message ?: "Unknown error"
                )
            )
            return cheetahResultsImpl.results.value
        }
        val requestId = capiManager.sendCheetahAction(
            textRevision = revisionResult.getOrThrow(),
            actionInfo = actionInfo,
            stateBlob = cheetahContextInternal.stateBlob,
            metadata = emptyMap()
        )
        // The action recorded for this request is a copy of the prompt action with userInput set.
        return onActionSentResults(cheetahContextInternal.promptAction.copy(userInput = userInput), requestId)
    }

    override suspend fun regenerate(cheetahResult: CheetahResult): List<CheetahResult> {
        // The trigger context is the result's own contextId, falling back to the action's context
        // when that is null.
        return performCheetahActionInternal(
            cheetahResult.action,
            cheetahResult.contextId ?: cheetahResult.action.contextId,
            CheetahMetadata.empty()
        )
    }
}
