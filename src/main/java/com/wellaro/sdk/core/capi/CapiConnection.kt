/*
 * Wraps a WebSocketClient. Incoming socket messages and lifecycle events become emissions on
 * capiEvents, toneEvents, cheetahEvents and capiStopReason, and outgoing requests are sent through
 * it. connect() first cancels the previous collectors, then launches one collector per message
 * type, plus collectors for socket lifecycle, network state and latency reports, and finally opens
 * the socket unless the overload manager blocks it. submitRequest() dispatches each request
 * subtype to its own send handler on capiDispatcher, which logs a failed send and, for some types,
 * updates session statistics or emits a confirming event. An Overloaded stop reason schedules a
 * reconnect after overloadManager.idleTime. destroy() cancels the collectors, while disconnect()
 * only closes the socket.
 */
package com.wellaro.sdk.core.capi

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.addTo
import com.wellaro.infra.ext.cancel
import com.wellaro.infra.ext.createJobsBag
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logV
import com.wellaro.infra.ext.logW
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.sdk.core.capi.messages.SocketMessage.CapiAlertMessage
import com.wellaro.sdk.core.capi.messages.SocketMessage.CapiFinishMessage
import com.wellaro.sdk.core.capi.messages.SocketMessage.CapiPongMessage
import com.wellaro.sdk.core.capi.messages.SocketMessage.CapiRemoveMessage
import com.wellaro.sdk.core.capi.messages.SocketMessage.CapiStartMessage
import com.wellaro.sdk.core.capi.messages.SocketMessage.CapiSubmitOtMessage
import com.wellaro.sdk.core.capi.messages.SocketMessage.CapiToneMessage
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.capi.models.SubmitRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitChangeRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitFeedbackRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitGnarContainerRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitMspellFeedbackAcceptRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitMspellFeedbackIgnoreRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitPingRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitStartRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitToneFeedbackRequest
import com.wellaro.sdk.core.capi.utils.CapiOverloadManager
import com.wellaro.sdk.core.capi.utils.CapiPings
import com.wellaro.sdk.core.capi.utils.SubmitOtBeforeStartDetector
import com.wellaro.sdk.core.capi.websocket.CapiStopReason
import com.wellaro.sdk.core.capi.websocket.SocketEvent
import com.wellaro.sdk.core.capi.websocket.WebSocketClient
import com.wellaro.sdk.core.icore.Feedback
import com.wellaro.sdk.core.tone.ToneDetection
import com.wellaro.sdk.di.CapiDispatcher
import com.wellaro.sdk.di.FullSessionScope
import com.wellaro.sdk.exception.ZalbeFenFailedException
import com.wellaro.sdk.monitor.SessionDataCollector
import com.wellaro.tracking.performance.PerformanceMonitor
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import com.wellaro.sdk.core.capi.cheetah.CheetahEvent
import com.wellaro.sdk.core.capi.cheetah.toCheetahEvent
import com.wellaro.sdk.core.capi.messages.CheetahRequest
import com.wellaro.sdk.core.capi.messages.CheetahResponse

/**
 * Collectors are launched in the full-session scope, so they keep running across socket reconnects
 * until activeJobs is cancelled by connect() or destroy().
 */
class CapiConnection(
    @FullSessionScope private val scope: CoroutineScope,
    @CapiDispatcher private val capiDispatcher: CoroutineDispatcher,
    private val overloadManager: CapiOverloadManager,
    private val networkSentinel: NetworkSentinel,
    private val capiPings: CapiPings,
    private val toneDetection: ToneDetection,
    private val sessionDataCollector: SessionDataCollector,
    private val crashlytics: Crashlytics,
    internal val webSocketClient: WebSocketClient,
    private val performanceMonitor: PerformanceMonitor,
    private val submitOtBeforeStartDetector: SubmitOtBeforeStartDetector
) {

    /**
     * With extraBufferCapacity 64 and no replay, emit suspends only once 64 values are waiting for
     * the slowest subscriber. If nobody is subscribed, emit returns at once and the event is lost.
     */
    internal val _capiEvents = MutableSharedFlow<CapiEvent>(extraBufferCapacity = 64)
    val capiEvents: SharedFlow<CapiEvent> = _capiEvents.asSharedFlow()

    /**
     * Holds only the latest tone, starting at EMPTY; disconnect() and destroy() reset it to EMPTY.
     * As a StateFlow it conflates values and does not re-emit a value equal to the current one.
     */
    private val _toneEvents = MutableStateFlow(CapiEvent.ToneDetected.EMPTY)
    val toneEvents: StateFlow<CapiEvent.ToneDetected> = _toneEvents.asStateFlow()

    /**
     * Has no buffer, so every emit from handleSocketStopReason suspends until all current
     * subscribers have taken the reason.
     */
    private val _capiStopReason = MutableSharedFlow<CapiStopReason>()

    val capiStopReason: SharedFlow<CapiStopReason> = _capiStopReason.asSharedFlow()

    val capiLatency: SharedFlow<LongArray> = capiPings.latencyReport()

    private val _cheetahEvents = MutableSharedFlow<CheetahEvent>(extraBufferCapacity = 64)
    val cheetahEvents: SharedFlow<CheetahEvent> = _cheetahEvents.asSharedFlow()

    /**
     * Holds the Job of every collector launched by the observe functions, so one cancel() stops
     * them all.
     */
    private val activeJobs: ConcurrentLinkedQueue<Job> = createJobsBag()

    /**
     * Runs after a Failure or NotAuthorized stop, so the sentinel can re-evaluate connectivity
     * before the availability is logged.
     */
    private fun checkNetworkConnection() {
        networkSentinel.checkNetworkLost()
        logI("Network available: ${networkSentinel.isNetworkAvailable()}")
    }

    /**
     * Starts the ALERT_DISPLAY trace, then emits AlertReceived before AlertAdded with the same id.
     * Subscribers therefore see the full alert before the add notification.
     */
    private suspend fun handleCapiServiceAlert(capiAlert: CapiAlertMessage) = with(capiAlert) {
        this@CapiConnection.logI("Alert [$id] received, hidden [${capiAlert.isHidden}] revision [$rev]")
        performanceMonitor.startTrace("ALERT_DISPLAY")
        _capiEvents.emit(CapiEvent.AlertReceived(capiAlert))
        _capiEvents.emit(CapiEvent.AlertAdded(id))
    }

    /**
     * The collector already drops messages whose emotions are null, but toneDetection.handleTone
     * can still return null. In that case an exception is recorded and toneEvents keeps its
     * previous value.
     */
    private suspend fun handleCapiServiceTone(capiTone: CapiToneMessage) {
        val emotions = toneDetection.handleTone(capiTone.emotions)

        if (emotions == null) {
            crashlytics.recordException(
                ZalbeFenFailedException("No emotions in capiTone: $capiTone")
            )
            return
        }
        _toneEvents.emit(
            CapiEvent.ToneDetected(
                hidden = capiTone.isHidden,
                correlationId = capiTone.correlationId,
                emotions = emotions
            )
        )
    }

    /**
     * Connecting is ignored. Closing, Closed and Failed all carry a stop reason and take the same
     * path through handleSocketStopReason.
     */
    private suspend fun handleConnectionEvent(event: SocketEvent) {
        when (event) {
            SocketEvent.Connecting -> Unit
            is SocketEvent.Connected -> onConnectionOpened()
            is SocketEvent.Disconnecting -> onDisconnecting()
            is SocketEvent.Closing -> {
                logI("WebSocket closing by remote...")
                handleSocketStopReason(event.reason)
            }
            is SocketEvent.Closed -> handleSocketStopReason(event.reason)
            is SocketEvent.Failed -> handleSocketStopReason(event.reason)
        }
    }

    /**
     * Publishes the reason in a fixed order: Stopped event, then capiStopReason, then the pings
     * reset. For Overloaded, the reconnect delay runs inside this socketEvent collector, so later
     * socket events wait until the delay and startConnection finish.
     */
    private suspend fun handleSocketStopReason(reason: CapiStopReason) {
        logI("WebSocket closed with reason '$reason'")
        _capiEvents.emit(CapiEvent.Stopped(reason))
        _capiStopReason.emit(reason)
        capiPings.onConnectionClosed()

        when (reason) {
            is CapiStopReason.Failure, CapiStopReason.NotAuthorized -> {
                checkNetworkConnection()
            }
            CapiStopReason.Overloaded -> {
                _capiEvents.emit(CapiEvent.Overloaded)
                // Reconnect once the overload idle period has passed
                restartConnection(overloadManager.idleTime)
            }
            else -> Unit
        }
    }

    /**
     * Sends a ping ahead of a text change only when CapiPings reports one is due. The ping is
     * counted as sent only if the socket accepted it.
     */
    private suspend fun maybePing() {
        if (capiPings.isPingRequired) {
            val pingRequest = SubmitPingRequest()
            if (webSocketClient.send(pingRequest)) {
                capiPings.onPingMessageSend()
            }
        }
    }

    /**
     * Each observer filters socketMessage down to one message type and runs its handler upstream
     * on capiDispatcher (flowOn applies to the onEach above it). The observer then launches in
     * scope and registers the job in activeJobs.
     */
    private fun observeForCapiAlerts() {
        webSocketClient.socketMessage
            .filterIsInstance<CapiAlertMessage>()
            .onEach { handleCapiServiceAlert(it) }
            .flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    private fun observeForCapiFinish() {
        webSocketClient.socketMessage
            .filterIsInstance<CapiFinishMessage>()
            .onEach { onRevisionFinished(it.revision) }
            .flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    private fun observeForCapiPong() {
        webSocketClient.socketMessage
            .filterIsInstance<CapiPongMessage>()
            .onEach { capiPings.onPongMessageReceived() }
            .flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    private fun observeForCapiRemove() {
        webSocketClient.socketMessage
            .filterIsInstance<CapiRemoveMessage>()
            .onEach { onAlertRemove(it.id) }
            .flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    private fun observeForCapiServiceEvents() {
        webSocketClient.socketEvent
            .onEach { handleConnectionEvent(it) }
            .flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    /**
     * A null allowedFeatures list is treated as empty. For example, ["CHEETAH"] yields
     * Started(true), and null yields Started(false).
     */
    private fun observeForCapiStart() {
        webSocketClient.socketMessage
            .filterIsInstance<CapiStartMessage>()
            .onEach { onCapiStarted(it.allowedFeatures.orEmpty().contains(FEATURE_CHEETAH)) }
            .flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    private fun observeForCapiSubmitOt() {
        webSocketClient.socketMessage
            .filterIsInstance<CapiSubmitOtMessage>()
            .onEach { _capiEvents.emit(CapiEvent.SubmitReceived(it.id)) }
            .flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    /**
     * Tone messages whose emotions are null are dropped here and never reach
     * handleCapiServiceTone.
     */
    private fun observeForCapiTone() {
        webSocketClient.socketMessage
            .filterIsInstance<CapiToneMessage>()
            .filter { it.emotions != null }
            .onEach { handleCapiServiceTone(it) }
            .flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    private fun observeForNetworkState() {
        networkSentinel.networkConnection
            .onEach { _capiEvents.emit(CapiEvent.NetworkState(it.isConnected)) }
            .flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    /**
     * Unlike the other observers this one has no flowOn, so the collector runs on the scope's own
     * dispatcher.
     */
    private fun observeLatencyReport() {
        capiPings.latencyReport()
            .onEach { sessionDataCollector.onLatencyReportReceived(it) }
            .launchIn(scope)
            .addTo(activeJobs)
    }

    private suspend fun onAlertRemove(alertId: Int) {
        logV("Remove [$alertId] alert")
        _capiEvents.emit(CapiEvent.AlertRemoved(alertId))
    }

    /**
     * The detector learns that CAPI started before subscribers receive Started, whose flag says
     * whether Cheetah requests are allowed.
     */
    private suspend fun onCapiStarted(supportsCheetah: Boolean) {
        logI("Capi started")

        submitOtBeforeStartDetector.onCapiStarted()
        _capiEvents.emit(CapiEvent.Started(supportsCheetah))
    }

    /**
     * Responses for which toCheetahEvent returns null are dropped silently.
     */
    private fun observeForCheetah() {
        webSocketClient.socketMessage
            .filterIsInstance<CheetahResponse>()
            .onEach { response -> response.toCheetahEvent()?.let { _cheetahEvents.emit(it) } }
            .flowOn(capiDispatcher)
            .launchIn(scope)
            .addTo(activeJobs)
    }

    /**
     * Marks the network as connected and resets ping tracking before subscribers receive
     * Connected.
     */
    private suspend fun onConnectionOpened() {
        logI("WebSocket connection opened")

        networkSentinel.setNetworkConnected()
        capiPings.onConnectionOpened()
        _capiEvents.emit(CapiEvent.Connected)
    }

    private suspend fun onDisconnecting() {
        logI("Capi disconnecting")

        _capiEvents.emit(CapiEvent.Disconnecting)
    }

    private suspend fun onRevisionFinished(revisionId: Int) {
        logI("Revision [$revisionId] finished")
        _capiEvents.emit(CapiEvent.Finished(revisionId))
    }

    /**
     * A ping may go out first. After either outcome of the send, Requested with the revision is
     * still emitted, the detector records a submit, and the DELTA_COMPOSE trace stops. SubmitSent
     * and the success count happen only when the socket accepts the text.
     */
    private suspend fun onSubmitChangeRequest(request: SubmitChangeRequest) {
        maybePing()

        if (!webSocketClient.send(request)) {
            logW("Failed to send text")
            sessionDataCollector.onCheckTextFailed()
        } else {
            logV("Text submitted, length: ${request.documentLength}")
            _capiEvents.emit(
                CapiEvent.SubmitSent(
                    text = request.text,
                    insertLength = request.insertLength,
                    deleteLength = request.deleteLength
                )
            )
            sessionDataCollector.onCheckTextSucceed()
        }

        _capiEvents.emit(CapiEvent.Requested(request.revision))

        submitOtBeforeStartDetector.onSubmitOtSent()

        performanceMonitor.stopTrace("DELTA_COMPOSE")
    }

    /**
     * A failed send is only logged; nothing is emitted and no statistic changes.
     */
    private suspend fun onSubmitContainerRequest(request: SubmitGnarContainerRequest) {
        if (webSocketClient.send(request)) {
            logD("CAPI 'containerID' message submitted")
        } else {
            logW("Failed to send ${SubmitGnarContainerRequest::class.java.simpleName}")
        }
    }

    /**
     * FeedbackSubmitted is emitted only after a successful send, with the request type mapped
     * through Feedback.fromType. A failure updates the session failure count instead.
     */
    private suspend fun onSubmitFeedbackRequest(request: SubmitFeedbackRequest) {
        if (!webSocketClient.send(request)) {
            logW("Failed to send ${SubmitFeedbackRequest::class.java.simpleName}")
            sessionDataCollector.onFeedbackSentFailed()
        } else {
            _capiEvents.emit(CapiEvent.FeedbackSubmitted(Feedback.fromType(request.type)))
        }
    }

    private suspend fun onSubmitMspellFeedbackAcceptRequest(
        request: SubmitMspellFeedbackAcceptRequest
    ) {
        if (!webSocketClient.send(request)) {
            logW("Failed to send ${SubmitMspellFeedbackAcceptRequest::class.java.simpleName}")
        }
    }

    private suspend fun onSubmitMspellFeedbackIgnoreRequest(
        request: SubmitMspellFeedbackIgnoreRequest
    ) {
        if (!webSocketClient.send(request)) {
            logW("Failed to send ${SubmitMspellFeedbackIgnoreRequest::class.java.simpleName}")
        }
    }

    private suspend fun onSubmitPingRequest(request: SubmitPingRequest) {
        if (!webSocketClient.send(request)) {
            logW("Failed to send ${SubmitPingRequest::class.java.simpleName}")
        }
    }

    /**
     * The CAPI_LAUNCH trace stops whether or not the start message was accepted.
     */
    private suspend fun onSubmitStartRequest(request: SubmitStartRequest) {
        if (webSocketClient.send(request)) {
            logI("CAPI 'start' message submitted")
        } else {
            logW("Failed to send ${SubmitStartRequest::class.java.simpleName}")
        }
        performanceMonitor.stopTrace("CAPI_LAUNCH")
    }

    private suspend fun onSubmitToneFeedbackRequest(request: SubmitToneFeedbackRequest) {
        if (!webSocketClient.send(request)) {
            logW("Failed to send ${SubmitToneFeedbackRequest::class.java.simpleName}")
        }
    }

    /**
     * The delay is in milliseconds, per kotlinx.coroutines delay. If the manager still reports
     * overload afterwards, startConnection only logs, and no further retry is scheduled from here.
     */
    private suspend fun restartConnection(delay: Long) {
        delay(delay)
        startConnection()
    }

    /**
     * Refuses to open the socket while the overload manager reports overload. Callers get no
     * error, only a warning log.
     */
    private suspend fun startConnection() {
        if (overloadManager.isCapiOverloaded()) {
            logW("WebSocket overloaded, can't open connection")
        } else {
            logI("Engage CAPI start")
            webSocketClient.connect()
        }
    }

    /**
     * Cancelling old collectors first keeps repeated connect() calls from stacking duplicate
     * observers, each of which would emit every event again. The collectors are registered before
     * the socket is asked to connect.
     */
    suspend fun connect() = withContext(capiDispatcher) {
        activeJobs.cancel()
        observeForCapiStart()
        observeForCheetah()
        observeForCapiFinish()
        observeForCapiPong()
        observeForCapiSubmitOt()
        observeForCapiServiceEvents()
        observeForCapiTone()
        observeForCapiAlerts()
        observeForCapiRemove()
        observeForNetworkState()
        observeLatencyReport()

        startConnection()
    }

    /**
     * Not suspending and leaves the socket itself untouched. It stops the collectors, so later
     * socket events are no longer turned into CapiEvents, and it clears the detector and tone
     * state.
     */
    fun destroy() {
        activeJobs.cancel()
        submitOtBeforeStartDetector.onCapiStopped()
        _toneEvents.value = CapiEvent.ToneDetected.EMPTY
    }

    /**
     * Keeps the collectors alive, so the Closing, Closed or Failed event caused by closing the
     * socket still reaches handleSocketStopReason.
     */
    suspend fun disconnect() = withContext(capiDispatcher) {
        logI("Disconnect CAPI")

        submitOtBeforeStartDetector.onCapiStopped()
        _toneEvents.value = CapiEvent.ToneDetected.EMPTY
        webSocketClient.disconnect()
    }

    /**
     * Only emits LanguageChanged to local subscribers; no message is sent on the socket.
     */
    suspend fun onLanguageChanged(locale: String, isSupported: Boolean) =
        withContext(capiDispatcher) {
            logI("Send language preference message [$locale]")
            _capiEvents.emit(CapiEvent.LanguageChanged(locale, isSupported))
        }

    /**
     * Used as the withContext result, the when must be exhaustive over SubmitRequest. Each listed
     * subtype is routed to its own handler on capiDispatcher.
     */
    suspend fun submitRequest(request: SubmitRequest) = withContext(capiDispatcher) {
        when (request) {
            is SubmitChangeRequest -> onSubmitChangeRequest(request)
            is SubmitFeedbackRequest -> onSubmitFeedbackRequest(request)
            is SubmitMspellFeedbackAcceptRequest -> onSubmitMspellFeedbackAcceptRequest(request)
            is SubmitMspellFeedbackIgnoreRequest -> onSubmitMspellFeedbackIgnoreRequest(request)
            is SubmitPingRequest -> onSubmitPingRequest(request)
            is SubmitStartRequest -> onSubmitStartRequest(request)
            is SubmitGnarContainerRequest -> onSubmitContainerRequest(request)
            is SubmitToneFeedbackRequest -> onSubmitToneFeedbackRequest(request)
        }
    }

    /**
     * Returns the send result directly. Unlike submitRequest, it logs nothing and emits no event
     * when the send fails.
     */
    suspend fun submitCheetahRequest(request: CheetahRequest) = withContext(capiDispatcher) {
        webSocketClient.send(request)
    }

    /**
     * FEATURE_CHEETAH is matched exactly, case-sensitively, by contains() in observeForCapiStart.
     */
    companion object {
        /** The name of the Cheetah feature in a start message's allowedFeatures. */
        const val FEATURE_CHEETAH = "CHEETAH"
    }
}
