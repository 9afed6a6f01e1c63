/*
 * Folds events from CapiManager into state flows that hold the list of Cheetah action results and
 * the latest context and usage. onActionSent adds a partial result keyed by request id, chunk
 * events append tokens to it, a result event completes it, and a CAPI error event marks it failed.
 * The collectors run in the scope that serviceLifecycle supplies for the started session state,
 * and a Stopped or Unsupported Cheetah session state clears results, context and usage. Received
 * contexts are kept in a map so that actions and ids can later be resolved to them.
 */
package com.wellaro.sdk.cheetah

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logV
import com.wellaro.infra.lifecycle.ServiceLifecycle
import com.wellaro.infra.lifecycle.ServiceState
import com.wellaro.sdk.cheetah.extensions.toCheetahError
import com.wellaro.sdk.cheetah.models.CheetahAction
import com.wellaro.sdk.cheetah.models.CheetahContext
import com.wellaro.sdk.cheetah.models.CheetahContextInternal
import com.wellaro.sdk.cheetah.models.CheetahError
import com.wellaro.sdk.cheetah.models.CheetahResult
import com.wellaro.sdk.cheetah.models.CheetahSessionState
import com.wellaro.sdk.cheetah.models.CheetahUsage
import com.wellaro.sdk.cheetah.models.ContextId
import com.wellaro.sdk.core.capi.CapiManager
import com.wellaro.sdk.core.capi.cheetah.CheetahEvent
import com.wellaro.sdk.core.capi.models.CapiEvent

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class CheetahResultsImpl(
    private val capiManager: CapiManager,
    serviceLifecycle: ServiceLifecycle,
    private val cheetahSessionLifecycleInternal: CheetahSessionLifecycleInternal,
    private val errorEmitter: CheetahErrorsEmitter,
    private val crashlytics: Crashlytics,
) : CheetahResults {

    /**
     * Entries are only added by onActionSent; an event whose id matches no entry leaves the list
     * unchanged, because updateResult only maps existing items.
     */
    private val _results = MutableStateFlow<List<CheetahResult>>(emptyList())
    override val results: StateFlow<List<CheetahResult>> = _results.asStateFlow()

    /**
     * Written only by handleContextEvent, and reset does not clear it, so lookups through
     * contextForAction and contextWithId still work after the session stops.
     */
    private val contexts = mutableMapOf<ContextId, CheetahContextInternal>()

    private val _context = MutableStateFlow<CheetahContext?>(null)
    override val context: StateFlow<CheetahContext?> = _context.asStateFlow()
    private val _usage = MutableStateFlow<CheetahUsage?>(null)
    override val usage: StateFlow<CheetahUsage?> = _usage.asStateFlow()

    init {
        // Three collectors are launched in the scope handed to this block; each ends when that
        // scope is cancelled.
        serviceLifecycle.repeatOnState(ServiceState.Session.Started) { scope ->
            observeCheetahSessionState(scope)
            observeCheetahEvents(scope)
            observeCapiEvents(scope)
        }
    }

    private fun observeCapiEvents(scope: CoroutineScope) {
        capiManager.capiEvents
            .filterIsInstance<CapiEvent.CapiErrorEvent>()
            .onEach { handleCapiErrorEvent(it) }
            .launchIn(scope)
    }

    private fun observeCheetahEvents(scope: CoroutineScope) {
        capiManager.cheetahEvents
            .onEach { handleCheetahEvent(it) }
            .launchIn(scope)
    }

    private fun observeCheetahSessionState(scope: CoroutineScope) {
        cheetahSessionLifecycleInternal.state
            .filter { it is CheetahSessionState.Stopped || it is CheetahSessionState.Unsupported }
            .onEach { reset() }
            .launchIn(scope)
    }

    private fun reset() {
        _results.value = emptyList()
        _context.value = null
        _usage.value = null
    }

    private suspend fun handleCapiErrorEvent(event: CapiEvent.CapiErrorEvent) {
        // The error event's request id is matched against results, and a matching result stops
        // being partial and carries the error, which is also sent to errorEmitter.
        updateResult(event.requestId) { result ->
            CheetahError.CapiSessionError(
                event.error,
                event.severity,
                event.details,
            ).let {
                errorEmitter.emit(it)
                result.copy(
                    isPartial = false,
                    error = it,
                )
            }
        }
    }

    private suspend fun handleCheetahEvent(event: CheetahEvent) {
        when (event) {
            is CheetahEvent.ChunkEvent -> handleChunkEvent(event)
            is CheetahEvent.ContextEvent -> handleContextEvent(event)
            is CheetahEvent.ErrorEvent -> errorEmitter.emit(event.toCheetahError())
            is CheetahEvent.ResultEvent -> handleResultEvent(event)
            is CheetahEvent.UsageEvent -> Unit
        }
    }

    private fun handleChunkEvent(event: CheetahEvent.ChunkEvent) {
        // Tokens are appended in arrival order, so a result with text "Hel" and a token "lo"
        // becomes "Hello".
        updateResult(event.promptId) { result ->
            result.copy(generatedText = result.generatedText + event.token)
        }
    }

    private suspend fun handleContextEvent(event: CheetahEvent.ContextEvent) {
        val contextId = event.context.publicContext.id
        logV { "Context event: $contextId" }
        // The session lifecycle is told before the context is stored and published.
        cheetahSessionLifecycleInternal.onSetContextReceived()
        contexts[contextId] = event.context
        _context.value = event.context.publicContext
        _usage.value = event.cheetahUsage
        // About one context event in a hundred records one of two marker exceptions, depending on
        // whether the context has any actions.
        if (isPartOfSample()) {
            val isEmpty = event.context.publicContext.actions.isEmpty()
            val exception = if (isEmpty) {
                CheetahResultsAreEmpty
            } else {
                CheetahResultsAreNotEmpty
            }
            logV { "Logging whether results are empty: $exception" }
            crashlytics.recordException(exception)
        }
    }

    private fun handleResultEvent(event: CheetahEvent.ResultEvent) {
        // The final text replaces whatever the chunk events built up, and the result gains its
        // context id and usage.
        updateResult(event.promptId) { result ->
            result.copy(
                isPartial = false,
                generatedText = event.text.plain,
                contextId = event.contextId,
                usage = event.cheetahUsage,
            )
        }
        // Each count keeps the smaller of the stored and the event value: stored remaining 5 and
        // event 7 gives 5. With nothing stored, Int.MAX_VALUE makes the event value win.
        // refillDate always comes from the event.
        _usage.update { usage ->
            CheetahUsage(
                promptsRemaining = min(
                    event.cheetahUsage.promptsRemaining,
                    usage?.promptsRemaining ?: Int.MAX_VALUE,
                ),
                promptsAllocated = min(
                    event.cheetahUsage.promptsAllocated,
                    usage?.promptsAllocated ?: Int.MAX_VALUE,
                ),
                event.cheetahUsage.refillDate,
            )
        }
    }

    private inline fun updateResult(
        requestId: Int,
        update: (CheetahResult) -> CheetahResult,
    ) {
        // Every result with the matching request id is passed to the update lambda; the others are
        // kept unchanged.
        _results.update {
            it.map { result ->
                if (result.requestId == requestId) {
                    update(result)
                } else {
                    result
                }
            }
        }
    }

    /**
     * When the action's context id is unknown, the error is offered to errorEmitter without
     * suspending and then thrown to the caller.
     */
    fun contextForAction(action: CheetahAction): CheetahContextInternal {
        return contexts[action.contextId]
            ?: CheetahError.ActionContextNotFound(action)
                .also {
                    errorEmitter.tryEmit(it)
                }.let { throw it }
    }

    fun contextWithId(contextId: ContextId): CheetahContextInternal {
        return contexts[contextId]
            ?: CheetahError.ContextNotFound(contextId)
                .also {
                    errorEmitter.tryEmit(it)
                }.let { throw it }
    }

    @Throws(CheetahError.CheetahSessionUnsupported::class)
    override suspend fun getUsage(): CheetahUsage {
        // The state is checked before any request is sent, so an Unsupported session sends
        // nothing.
        if (cheetahSessionLifecycleInternal.state.value is CheetahSessionState.Unsupported) {
            throw CheetahError.CheetahSessionUnsupported("Can't getUsage(); State is Unsupported")
        }
        // getUserState returns the id of its request, and first() suspends until a usage event
        // with that id arrives.
        val requestId = capiManager.getUserState()
        return capiManager.cheetahEvents
            .filterIsInstance<CheetahEvent.UsageEvent>()
            .filter { it.requestId == requestId }
            .map { CheetahUsage(it.promptsRemaining, it.promptsAllocated, it.refillDate) }
            .first()
    }

    /**
     * The new result starts partial with empty text, takes the current usage as it is at send
     * time, and has no context id until its result event arrives.
     */
    fun onActionSent(action: CheetahAction, requestId: Int) {
        _results.update {
            it + CheetahResult(
                isPartial = true,
                generatedText = "",
                requestId = requestId,
                usage = usage.value,
                action = action,
                contextId = null,
                error = null,
            )
        }
    }

    object CheetahResultsAreEmpty : Exception("Cheetah results are empty")
    object CheetahResultsAreNotEmpty : Exception("Cheetah results are not empty")

    companion object {
        /**
         * A chance of 0.01, compared against Math.random(), which returns a value in [0, 1).
         */
        private const val SAMPLE_FRACTION = 0.01

        private fun isPartOfSample(): Boolean = Math.random() < SAMPLE_FRACTION
    }
}
