/*
 * CapiManager drives one CAPI session over a CapiConnection and gives every outgoing request a
 * number from a single shared counter. startCapiService resets the counters, cancels the previous
 * observers, stores the auth data, launches three observers on the connection's flows, applies the
 * language and connects. When the connection emits Connected, a start message carrying grauth and
 * the dialect is sent, and on Started the container id follows. The other public methods each
 * build one request with the next id and hand it to the connection.
 */
package com.wellaro.sdk.core.capi

import com.wellaro.auth.AuthData
import com.wellaro.auth.token.repo.TokenRepository
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.ext.addTo
import com.wellaro.infra.ext.cancel
import com.wellaro.infra.ext.createJobsBag
import com.wellaro.infra.ext.logI
import com.wellaro.sdk.CapiConfig
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitChangeRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitFeedbackRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitGnarContainerRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitMspellFeedbackAcceptRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitMspellFeedbackIgnoreRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitStartRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitToneFeedbackRequest
import com.wellaro.sdk.core.capi.utils.ConnectionTroubleshooter
import com.wellaro.sdk.core.capi.websocket.CapiStopReason
import com.wellaro.sdk.core.icore.Feedback
import com.wellaro.sdk.di.ActiveSessionScope
import com.wellaro.sdk.di.CapiDispatcher
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker

import wellaro.quill.delta.Delta

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import com.wellaro.infra.android.CursorSelection
import com.wellaro.infra.utils.PiiString
import com.wellaro.sdk.core.capi.cheetah.models.ActionInfo
import com.wellaro.sdk.core.capi.cheetah.models.GenerationMode
import com.wellaro.sdk.core.capi.cheetah.models.OuterContext
import com.wellaro.sdk.core.capi.cheetah.models.TextRange
import com.wellaro.sdk.core.capi.messages.CheetahRequest

class CapiManager(
    @ActiveSessionScope private val scope: CoroutineScope,
    private val containerIdProvider: ContainerIdProvider,
    @CapiDispatcher private val capiDispatcher: CoroutineDispatcher,
    val capiConnection: CapiConnection,
    private val troubleshooter: ConnectionTroubleshooter,
    private val capiConfigProvider: javax.inject.Provider<CapiConfig>,
    private val tokenRepository: TokenRepository,
    private val sumoLogicTracker: SumoLogicTracker,
    private val dialectHelper: DialectHelper
) {

    /**
     * Id source for every request kind, Cheetah ones included. startCapiService resets it to 0, so
     * the start message gets id 0, the container request id 1, and later requests continue from 2.
     */
    private val nextId = AtomicInteger()

    /**
     * Revision counter used only by text changes. The first change after a start gets revision 0,
     * the next revision 1, and so on.
     */
    private val nextRevision = AtomicInteger()

    /**
     * Holds the observer jobs so startCapiService can cancel them before relaunching; without that
     * cancel, each restart would add another collector and send the start message once per
     * collector.
     */
    private var activeJobs = createJobsBag()

    /**
     * Stays null until startCapiService runs. It is read by sendStartMessage and isSameAuthData.
     */
    var currentAuthData: AuthData? = null

    /**
     * Set only by onLanguageChanged; while it is null the start message carries an empty dialect
     * string.
     */
    private var currentDialect: Dialect? = null

    /**
     * These three streams are exposed straight from the connection, with no filtering here.
     */
    val capiEvents = capiConnection.capiEvents

    val toneEvents = capiConnection.toneEvents

    val cheetahEvents = capiConnection.cheetahEvents

    /**
     * Passes each latency sample to the troubleshooter. The job lives in the session scope and is
     * collected in activeJobs.
     */
    private fun observeCapiLatency() {
        capiConnection.capiLatency.onEach {
            troubleshooter.trackLatency(it)
        }.flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    /**
     * Every stop reason is tracked first. NotAuthorized then clears the stored tokens, and a
     * certificate path failure is logged to Sumo Logic; any other reason is only tracked.
     */
    private fun observeCapiStopReasons() {
        capiConnection.capiStopReason.onEach {
            troubleshooter.trackError(it)
        }.onEach {
            if (it is CapiStopReason.NotAuthorized) {
                tokenRepository.clear()
            } else if (it is CapiStopReason.CertPathValidatorException) {
                sumoLogicTracker.sendGenericLog(
                    LogType.CAPI_CERTIFICATE,
                    SumoLogicTracker.LogLevel.ERROR,
                    "Trust anchor for certification path not found."
                )
            }
        }.flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    /**
     * Only Connected and Started advance the handshake, and they fix its order: the start message
     * is sent on Connected, the container id on Started.
     */
    private fun observeWebSocketConnectionStates() {
        capiConnection.capiEvents.onEach {
            when (it) {
                is CapiEvent.Connected -> {
                    onConnectionOpened()
                }
                is CapiEvent.Started -> {
                    onConnectionStarted()
                }
                else -> {
                    // No-op
                }
            }
        }.flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    private suspend fun onConnectionOpened() {
        sendStartMessage()
    }

    private suspend fun onConnectionStarted() {
        sendGnarContainer()
    }

    /**
     * Carries the id currently reported by containerIdProvider.
     */
    private suspend fun sendGnarContainer() {
        val request = SubmitGnarContainerRequest(
            nextId.getAndIncrement(),
            containerIdProvider.containerId
        )
        capiConnection.submitRequest(request)
    }

    /**
     * The config is read from the provider on each call, so each connection uses the current
     * client version and supports. Missing auth data or a missing dialect becomes an empty string.
     */
    private suspend fun sendStartMessage() {
        val capiConfig = capiConfigProvider.get()
        val request = SubmitStartRequest(
            nextId.getAndIncrement(),
            currentAuthData?.grauth ?: "",
            currentDialect?.value ?: "",
            capiConfig.clientVersion,
            capiConfig.clientSupports
        )
        capiConnection.submitRequest(request)
    }

    /**
     * Each change uses one id and one revision, and the delta is sent as a one-element list. With
     * nothing else sent after the handshake, the first change goes out with id 2 and revision 0.
     */
    private suspend fun sendTextChanges(text: String, delta: Delta, documentLength: Int) {
        val request = SubmitChangeRequest(
            nextId.getAndIncrement(),
            listOf(delta),
            nextRevision.getAndIncrement(),
            documentLength,
            text = text
        )
        capiConnection.submitRequest(request)
    }

    /**
     * Tears down the connection and clears the troubleshooter. It is not suspending and does not
     * switch to capiDispatcher.
     */
    fun destroy() {
        logI("Destroying CAPI connection")
        capiConnection.destroy()
        troubleshooter.reset()
    }

    /**
     * Returns false while nothing is stored, so the first start never counts as the same;
     * otherwise it compares with AuthData equality.
     */
    fun isSameAuthData(newAuthData: AuthData): Boolean {
        if (currentAuthData == null) {
            return false
        }
        return currentAuthData == newAuthData
    }

    /**
     * The dialect is stored before the connection is told, so a start message sent later carries
     * it. The connection also gets the locale and whether dialectHelper supports this dialect.
     */
    suspend fun onLanguageChanged(dialect: Dialect, locale: String) {
        withContext(capiDispatcher) {
            currentDialect = dialect
            capiConnection.onLanguageChanged(locale, dialectHelper.isDialectSupported(dialect))
        }
    }

    /**
     * The feedback is sent as its toString value, and the alert text is optional.
     */
    suspend fun sendFeedback(
        feedback: Feedback,
        alertId: Int,
        text: String? = null
    ) {
        withContext(capiDispatcher) {
            val request = SubmitFeedbackRequest(
                nextId.getAndIncrement(),
                alertId,
                feedback.toString(),
                text
            )
            capiConnection.submitRequest(request)
        }
    }

    /**
     * The feedback value is always ACCEPT; the strings and latency are passed on unchanged.
     */
    suspend fun sendMspellFeedbackAccept(
        text: String,
        before: String,
        after: String,
        pName: String,
        latency: Long
    ) {
        withContext(capiDispatcher) {
            val request = SubmitMspellFeedbackAcceptRequest(
                nextId.getAndIncrement(),
                Feedback.ACCEPT.toString(),
                text,
                before,
                after,
                pName,
                latency
            )
            capiConnection.submitRequest(request)
        }
    }

    /**
     * Like the accept variant but always IGNORE, and with the expected string as well.
     */
    suspend fun sendMspellFeedbackIgnore(
        text: String,
        before: String,
        after: String,
        expected: String,
        pName: String,
        latency: Long
    ) {
        withContext(capiDispatcher) {
            val request = SubmitMspellFeedbackIgnoreRequest(
                nextId.getAndIncrement(),
                Feedback.IGNORE.toString(),
                text,
                before,
                after,
                pName,
                expected,
                latency
            )
            capiConnection.submitRequest(request)
        }
    }

    /**
     * Sends the enum name of emotionFeedback rather than its toString, and the correlation id may
     * be null.
     */
    suspend fun sendToneFeedback(
        correlationId: String?,
        name: String,
        emotionFeedback: Feedback
    ) {
        withContext(capiDispatcher) {
            capiConnection.submitRequest(
                SubmitToneFeedbackRequest(
                    nextId.getAndIncrement(),
                    emotionFeedback.name,
                    correlationId,
                    name
                )
            )
        }
    }

    /**
     * Starting CAPI: resets request counters and observers, applies the language and connects.
     */
    suspend fun startCapiService(
        authData: AuthData,
        locale: String,
        dialect: Dialect
    ) {
        // The order matters: counters reset, old observers cancelled and auth stored before new
        // observers launch. The language is applied and the observers launched before connect is
        // called, so the start message sees the new auth data and dialect.
        withContext(capiDispatcher) {
            // Only whether each token is non-empty is logged, never the token values.
            logI(
                "Starting CAPI, locale [$locale], dialect [$dialect], tokens available: " +
                    "grauth [${authData.grauth.isNotEmpty()}], csrf [${authData.csrf.isNotEmpty()}], " +
                    "tdi [${authData.tdi.isNotEmpty()}]"
            )
            nextId.set(0)
            nextRevision.set(0)
            activeJobs.cancel()
            currentAuthData = authData
            observeWebSocketConnectionStates()
            observeCapiStopReasons()
            observeCapiLatency()
            onLanguageChanged(dialect, locale)
            capiConnection.connect()
        }
    }

    /**
     * Disconnects and clears the troubleshooter. Counters and observers stay as they are until the
     * next startCapiService.
     */
    suspend fun stopCapiService() {
        withContext(capiDispatcher) {
            logI("Stopping CAPI")
            capiConnection.disconnect()
            troubleshooter.reset()
        }
    }

    /**
     * Moves onto capiDispatcher before building the change request.
     */
    suspend fun submitChange(text: String, delta: Delta, documentLength: Int) {
        withContext(capiDispatcher) {
            sendTextChanges(text, delta, documentLength)
        }
    }

    /** Asks for the Cheetah context of the text at [textRevision]; returns the request's id. */
    suspend fun startCheetahSession(
        textRevision: Int,
        cursorSelection: CursorSelection,
        generationMode: GenerationMode,
        outerContext: OuterContext?,
        metadata: Map<String, String>,
    ): Int = nextId.getAndIncrement().also {
        // selectedRange is set only when the cursor spans a selection; for a bare caret it is
        // null.
        capiConnection.submitCheetahRequest(
            CheetahRequest.GetContext(
                id = it,
                rev = textRevision,
                generationMode = generationMode,
                selectedRange = TextRange(cursorSelection.start, cursorSelection.end).takeIf { cursorSelection.isSelection },
                outerContext = outerContext,
                metadata = metadata,
            )
        )
    }

    /** Sends a Cheetah action; its chunks and result carry the returned id as their promptId. */
    suspend fun sendCheetahAction(textRevision: Int, actionInfo: ActionInfo, stateBlob: PiiString, metadata: Map<String, String>): Int =
        nextId.getAndIncrement().also {
            // The context ids, action id, arguments and reference options are all copied from
            // actionInfo, and the request is sent at the given text revision.
            capiConnection.submitCheetahRequest(
                CheetahRequest.Action(
                    id = it,
                    rev = textRevision,
                    contextId = actionInfo.contextId,
                    triggerContextId = actionInfo.triggerContextId,
                    actionId = actionInfo.actionId,
                    stateBlob = stateBlob,
                    args = actionInfo.args,
                    useReferences = actionInfo.useReferences,
                    omitReferenceIds = actionInfo.omitReferenceIds,
                    metadata = metadata,
                )
            )
        }

    /**
     * The request carries only the fresh id, which is also returned to the caller.
     */
    suspend fun getUserState(): Int = nextId.getAndIncrement().also {
        capiConnection.submitCheetahRequest(CheetahRequest.GetUserState(it))
    }
}
