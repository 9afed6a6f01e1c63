/*
 * Runs session, network, user, language and connection events through one state machine. That
 * machine decides when the remote text processor is started, stopped, reset or reconnected, and
 * whether text is checked online or offline. Observed flows and outside callers both feed
 * onGlobalEvent, which handles one event at a time under a mutex. Each handler updates the five
 * state copies and raises flags in actionEvents; handleActionEvents then turns those flags into
 * emissions on capiActions and textActions in a fixed order and clears them. setupSession must run
 * before events arrive, because it loads the config that the reconnect logic reads.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.auth.AuthData
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.standwithukraine.StandWithUkraineManager
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.ext.addTo
import com.wellaro.infra.ext.cancel
import com.wellaro.infra.ext.createJobsBag
import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logW
import com.wellaro.infra.network.sentinel.ConnectionState
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.infra.utils.IdContainer
import com.wellaro.sdk.GlobalStateConfig
import com.wellaro.sdk.SessionDump
import com.wellaro.sdk.config.pojo.RemoteConfig
import com.wellaro.sdk.core.capi.CapiManager
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.DialectHelper
import com.wellaro.sdk.core.capi.health.CapiHealth
import com.wellaro.sdk.core.capi.health.CapiHealthTracker
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.capi.models.CurrentText
import com.wellaro.sdk.core.capi.websocket.CapiStopReason
import com.wellaro.sdk.di.ActiveSessionScope
import com.wellaro.sdk.di.FullSessionScope
import com.wellaro.sdk.globalstate.models.ActionEvents
import com.wellaro.sdk.globalstate.models.CapiState
import com.wellaro.sdk.globalstate.models.NetworkState
import com.wellaro.sdk.globalstate.models.SessionState
import com.wellaro.sdk.globalstate.models.TextState
import com.wellaro.sdk.globalstate.models.UserState
import com.wellaro.sdk.monitor.SessionDataCollector
import com.wellaro.tracking.sumologic.SumoLogicTracker
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GlobalStateManager(
    @ActiveSessionScope private val activeSessionScope: CoroutineScope,
    @FullSessionScope private val fullSessionScope: CoroutineScope,
    private val networkSentinel: NetworkSentinel,
    private val authManager: AuthManager,
    private val capiManager: CapiManager,
    private val sessionDump: SessionDump,
    private val globalStateConfigProvider: Provider<GlobalStateConfig>,
    private val defaultStateProvider: DefaultStateProvider,
    private val sumoLogicTracker: SumoLogicTracker,
    private val capiHealthTracker: CapiHealthTracker,
    private val sessionDataCollector: SessionDataCollector,
    private val standWithUkraineManager: StandWithUkraineManager,
    private val idContainer: IdContainer,
    private val dialectHelper: DialectHelper,
) {

    /**
     * Assigned only by fetchFreshConfig, which setupSession calls. shouldTryReconnect and
     * maybeReconnectTextProcessor read it unchecked, so reaching them before setupSession throws
     * UninitializedPropertyAccessException. resetTextProcessor checks isInitialized first.
     */
    private lateinit var globalStateConfig: GlobalStateConfig

    /**
     * Makes the SizeTooLarge disconnect reach the remote log at most once per manager instance.
     * resetGlobalState does not clear it, so it outlives session stops.
     */
    private var hasEncounteredMessageSizeTooLarge: Boolean = false

    /**
     * One-shot job armed by resetTextProcessor that restarts the processor after the next Stopped
     * event. It is cancelled when a connection arrives, when a new reset arms another job, and in
     * destroy.
     */
    private var restartTextProcessorJob: Job? = null

    /**
     * Extra buffer lets up to 64 check actions wait for slow collectors before emit suspends,
     * which matters because emit runs while the event mutex is held.
     */
    private val _textActions = MutableSharedFlow<GlobalAction.Text>(extraBufferCapacity = 64)
    val textActions = _textActions.asSharedFlow()

    // room for one pending action of every Capi action type, plus one
    private val _capiActions = MutableSharedFlow<GlobalAction.Capi>(
        extraBufferCapacity = GlobalAction.Capi::class.sealedSubclasses.size + 1
    )
    /**
     * Collectors elsewhere perform the start, stop and reset actions; this class only announces
     * them.
     */
    val capiActions = _capiActions.asSharedFlow()

    /**
     * The five state copies are immutable values that are replaced through copy. They are only
     * mutated inside onGlobalEvent's lock, except for the read-only getters and the delayed
     * reconnect and restart coroutines.
     */
    private var capiState = defaultStateProvider.provideCapiState()
    private var networkState = defaultStateProvider.provideNetworkState()
    private var sessionState = defaultStateProvider.provideSessionState()
    private var textState = defaultStateProvider.provideTextState()
    private var userState = defaultStateProvider.provideUserState()
    /**
     * Flags collected during one event and consumed by handleActionEvents. resetGlobalState leaves
     * them untouched, so flags raised just before a reset still run.
     */
    private var actionEvents = ActionEvents()

    /**
     * Kotlin's Mutex is not reentrant: a handler that called onGlobalEvent directly would
     * deadlock. Re-entry is done from separately launched coroutines instead.
     */
    private val mutex = Mutex()

    /**
     * Holds the connection-event observer, which runs in fullSessionScope; onSessionCreated
     * cancels and refills it.
     */
    private val capiEventsJobs = createJobsBag()
    /**
     * Holds the user info, network and health observers, which run in activeSessionScope;
     * setupSession cancels and refills it, so repeated setup never stacks duplicate observers.
     */
    private val globalEventsJobs = createJobsBag()

    /**
     * Calls the provider anew on every session setup, so each session can receive a different
     * config, and reports the config's mode to the session data collector.
     */
    private fun fetchFreshConfig() {
        globalStateConfig = globalStateConfigProvider.get()
        sessionDataCollector.onGlobalStateModeChanged(globalStateConfig.mode)
    }

    /**
     * The order is fixed: start, stop, reconnect, reset processor, reset binder, check text. A
     * flag raised by a later step for an earlier one, such as a stop requested through onCheckText
     * during the reconnect step, is cleared without running.
     */
    private suspend fun handleActionEvents() {
        maybeStartTextProcessor()
        maybeStopTextProcessor()
        maybeReconnectTextProcessor()
        maybeResetTextProcessor()
        maybeResetBinder()
        maybeCheckText()
        // Clearing here keeps a flag from firing again on the next, unrelated event.
        actionEvents = ActionEvents()
    }

    /**
     * Online checking needs an accepted privacy policy, a ready processor, and neither overload
     * nor a critical server. A processor that is still connecting therefore counts as not allowed.
     */
    private fun isOnlineAllowed(): Boolean = sessionState.hasAcceptedPP &&
            capiState.isTextProcessorReady &&
            !capiState.isTextProcessorOverloaded &&
            !capiState.isServerCritical

    /**
     * Always uses the stored currentText; Online and OnlineOnly both map to an online check.
     */
    private suspend fun maybeCheckText() {
        if (!actionEvents.shouldCheckText) return
        _textActions.emit(when (textState.checkState) {
            CheckState.Offline -> GlobalAction.Text.CheckTextOffline(textState.currentText)
            CheckState.Online, CheckState.OnlineOnly -> GlobalAction.Text.CheckTextOnline(textState.currentText)
        })
    }

    private suspend fun maybeReconnectTextProcessor() {
        if (!actionEvents.shouldTryReconnect) return
        // A delayed start already pending from an earlier disconnect makes further reconnect
        // requests no-ops until Connected or Disconnected clears isReconnecting.
        if (capiState.isReconnecting) return //ignore event if in progress
        val reconnectAllowed = globalStateConfig.retryPolicy.isReconnectAllowed(
            reconnectCount = capiState.capiReconnectCount,
            isNetworkAvailable = networkState.hasNetwork
        )
        val reconnectDelay = globalStateConfig.retryPolicy.reconnectDelay

        // The retry policy alone is not enough: without user info there is no auth data to start
        // with, so the code gives up instead.
        val shouldReconnect = reconnectAllowed && userState.userInfo != null
        capiState = capiState.copy(isReconnecting = shouldReconnect)

        if (shouldReconnect) {
            logW("Reconnecting TextProcessor in ${reconnectDelay}ms, attempt: ${capiState.capiReconnectCount}")
            sessionDump.attach(SessionDump.Action.ReconnectCapi(capiState.capiReconnectCount, reconnectDelay))
            // The delayed start runs outside the mutex, and it rereads userInfo after the delay,
            // so a user cleared in the meantime skips the start.
            activeSessionScope.launch {
                delay(reconnectDelay)
                userState.userInfo?.authData?.let { startTextProcessor(it) }
            }
        } else {
            logW("Giving up reconnecting TextProcessor after attempt: ${capiState.capiReconnectCount - 1}")
            // Giving up stops the processor and runs onCheckText with the current text, which can
            // downgrade Online to Offline. Because this step runs after start and stop, only the
            // reset-binder and check flags it raises take effect in this pass.
            stopTextProcessor()
            onCheckText(textState.currentText)
        }
    }

    private suspend fun maybeResetBinder() {
        if (!actionEvents.shouldResetBinder) return
        sessionDump.attach(SessionDump.Action.ResetBinder())
        _capiActions.emit(GlobalAction.Capi.ResetBinder)
    }

    private suspend fun maybeResetTextProcessor() {
        if (!actionEvents.shouldResetTextProcessor) return
        sessionDump.attach(SessionDump.Action.ResetCapi())
        resetTextProcessor()
    }

    /**
     * With no auth data the start request is dropped silently; a later UserInfoUpdate or session
     * event must raise it again.
     */
    private suspend fun maybeStartTextProcessor() {
        if (!actionEvents.shouldStartTextProcessor) return
        val authData = userState.userInfo?.authData ?: return
        startTextProcessor(authData = authData)
    }

    private suspend fun maybeStopTextProcessor() {
        if (!actionEvents.shouldStopTextProcessor) return
        sessionDump.attach(SessionDump.Action.StopCapi())
        stopTextProcessor()
    }

    /**
     * Only connection lifecycle events become GlobalEvents; every other CapiEvent maps to null and
     * is filtered out.
     */
    private fun observeCapiConnectionEvents() {
        capiManager.capiEvents
            .map { event ->
                when (event) {
                    is CapiEvent.Connected -> GlobalEvent.CapiConnected()
                    is CapiEvent.Disconnecting -> GlobalEvent.CapiDisconnecting()
                    is CapiEvent.Stopped -> GlobalEvent.CapiDisconnected(event.reason)
                    is CapiEvent.Overloaded -> GlobalEvent.CapiOverload
                    else -> null
                }
            }
            .filterNotNull()
            .onEach { onGlobalEvent(it) }
            .launchIn(scope = fullSessionScope)
            .addTo(capiEventsJobs)
    }

    /**
     * Each health value goes to the session data collector first, then through the event mutex.
     * This observer adds its own job to globalEventsJobs, unlike the other two.
     */
    private fun observeCapiHealth() {
        capiHealthTracker.healthState
            .onEach(sessionDataCollector::onCapiHealthUpdated)
            .onEach { onGlobalEvent(GlobalEvent.CapiHealthUpdated(it)) }
            .launchIn(scope = activeSessionScope)
            .addTo(globalEventsJobs)
    }

    /**
     * drop(1) discards the first value the flow emits, so only later connection changes become
     * events. Every state other than Connected counts as a disconnect.
     */
    private fun observeNetworkConnectionEvents() =
        networkSentinel.networkConnection
            .drop(1)
            .map { connectionState ->
                when (connectionState) {
                    is ConnectionState.Connected -> GlobalEvent.NetworkConnected()
                    else -> GlobalEvent.NetworkDisconnected()
                }
            }
            .onEach { onGlobalEvent(it) }
            .launchIn(scope = activeSessionScope)

    /**
     * Ignores null users and users without auth data, and passes a user on only when the auth data
     * differs from the previous one. The conflated buffer keeps just the newest user while an
     * earlier one is still waiting for the mutex.
     */
    private fun observeUserInfoUpdates() = authManager.userInfoFlow
        .filterNotNull()
        .filter { it.authData != null }
        .distinctUntilChangedBy { it.authData }
        .buffer(Channel.CONFLATED)
        .onEach {
            onGlobalEvent(GlobalEvent.UserInfoUpdate(it))
            // Runs after the event is handled, since onGlobalEvent suspends until the lock is
            // released.
            idContainer.onUserInfoUpdated(it.id)
        }
        .launchIn(activeSessionScope)

    private fun onCapiConnected() {
        // A connection makes any pending manual restart unnecessary.
        restartTextProcessorJob?.cancel()

        capiState = capiState.copy(
            isTextProcessorReady = true,
            isConnecting = false,
            isReconnecting = false,
            capiReconnectCount = 0,
        )

        when (textState.checkState) {
            CheckState.Offline -> {
                logE("CAPI connected for Offline mode, should not happen normally")
                // isTextProcessorReady was set true just above, so this branch always requests a
                // stop as well as a binder reset.
                actionEvents = actionEvents.copy(
                    shouldStopTextProcessor = capiState.isTextProcessorReady,
                    shouldResetBinder = true,
                )
            }

            CheckState.Online, CheckState.OnlineOnly -> {
                // The binder is reset only when the conditions of isOnlineAllowed other than
                // readiness hold; readiness was just set true.
                val shouldResetBinder = sessionState.hasAcceptedPP && !capiState.isTextProcessorOverloaded && !capiState.isServerCritical
                // A new connection's document is empty: the editor's text is checked on it.
                actionEvents = actionEvents.copy(shouldResetBinder = shouldResetBinder, shouldCheckText = true)
            }
        }
        sessionDump.attach(SessionDump.Action.CapiConnected())
        logI("CAPI connected")
    }

    private fun onCapiDisconnected(reason: CapiStopReason) {
        // The flag is checked and set together so that repeated oversize disconnects produce a
        // single remote error log.
        if (reason is CapiStopReason.SizeTooLarge && !hasEncounteredMessageSizeTooLarge) {
            hasEncounteredMessageSizeTooLarge = true
            sumoLogicTracker.sendCapiLog(SumoLogicTracker.LogLevel.ERROR, "onCapiDisconnected: MessageSizeTooLarge")
        }

        capiState = capiState.copy(
            isTextProcessorReady = false,
            isConnecting = false,
            isReconnecting = false,
        )
        when (textState.checkState) {
            // In Offline mode a disconnect only resets the binder; the reconnect count and session
            // dump stay untouched.
            CheckState.Offline -> actionEvents = actionEvents.copy(shouldResetBinder = true)
            CheckState.Online, CheckState.OnlineOnly -> {
                val shouldReconnect = shouldTryReconnect()
                val reconnectCount = when {
                    // The count rises only when a reconnect will be attempted; for example 2
                    // becomes 3, and maybeReconnectTextProcessor then passes 3 to the retry
                    // policy.
                    shouldReconnect -> capiState.capiReconnectCount.inc()
                    else -> capiState.capiReconnectCount
                }
                actionEvents = actionEvents.copy(
                    shouldTryReconnect = shouldReconnect,
                    shouldCheckText = true,
                )
                capiState = capiState.copy(capiReconnectCount = reconnectCount)
                sessionDump.attach(SessionDump.Action.CapiDisconnected(reason))
            }
        }
        logW("CAPI disconnected")
    }

    /**
     * Unlike a full disconnect, this raises no flags and leaves isReconnecting as it is.
     */
    private fun onCapiDisconnecting() {
        capiState = capiState.copy(
            isTextProcessorReady = false,
            isConnecting = false,
        )
    }

    private fun onCapiOverload() {
        // In this class only resetGlobalState clears the overload flag, so it also blocks
        // requireTextProcessorStart and shouldTryReconnect for the rest of the session.
        capiState = capiState.copy(isTextProcessorOverloaded = true)
        actionEvents = actionEvents.copy(shouldStopTextProcessor = capiState.isTextProcessorReady)
        when (textState.checkState) {
            CheckState.Online -> {
                logW("Server overloaded -> move to Offline")
                // Online falls back to local checking and rechecks the text. OnlineOnly has no
                // fallback, so it only stops the processor and rechecks.
                textState = textState.copy(checkState = CheckState.Offline)
                actionEvents = actionEvents.copy(shouldCheckText = true)
            }

            CheckState.OnlineOnly -> {
                logW("Server overloaded -> stop CAPI")
                actionEvents = actionEvents.copy(shouldStopTextProcessor = true, shouldCheckText = true)
            }

            else -> Unit
        }
        sessionDataCollector.goOffline("overloaded")
        sessionDump.attach(SessionDump.Action.GoOffline("overloaded", this))
    }

    private fun onCheckText(text: CurrentText) {
        textState = textState.copy(currentText = text)
        // Empty text turns off a check that an earlier handler in the same event requested, though
        // later branches below can switch it back on.
        actionEvents = actionEvents.copy(shouldCheckText = text.text.isNotEmpty())

        // The mode logic is skipped before the session starts and while a reconnect is still
        // possible, leaving the decision to the reconnect path.
        if (sessionState.isSessionStarted && !shouldTryReconnect()) {
            when (textState.checkState) {
                CheckState.Offline -> actionEvents = actionEvents.copy(shouldResetBinder = true)
                CheckState.Online -> {
                    val shouldGoOnline = isOnlineAllowed() || shouldTryReconnect()
                    // When online is not allowed, Online is downgraded to Offline and the text is
                    // rechecked offline; for example, with hasAcceptedPP false the state becomes
                    // Offline.
                    val checkState = when {
                        shouldGoOnline -> CheckState.Online
                        else -> CheckState.Offline
                    }
                    val shouldResetBinder = !shouldTryReconnect()
                    actionEvents = actionEvents.copy(
                        shouldResetBinder = shouldResetBinder,
                    )
                    textState = textState.copy(
                        checkState = checkState,
                    )
                    if (!shouldGoOnline) {
                        actionEvents = actionEvents.copy(shouldCheckText = true)
                        sessionDump.attach(SessionDump.Action.GoOffline("online is forbidden", this))
                    }
                }
                CheckState.OnlineOnly -> {
                    // OnlineOnly never changes mode here; when online is forbidden it stops a
                    // ready processor and rechecks instead.
                    val shouldResetBinder = !isOnlineAllowed() && !shouldTryReconnect()

                    actionEvents = actionEvents.copy(
                        shouldResetBinder = shouldResetBinder
                    )

                    if (!isOnlineAllowed()) {
                        actionEvents = actionEvents.copy(
                            shouldStopTextProcessor = capiState.isTextProcessorReady,
                            shouldCheckText = true
                        )
                        sessionDump.attach(SessionDump.Action.GoOffline("online is forbidden", this))
                    }
                }
            }
        }
    }

    /**
     * Only stored; it does not raise any action flags.
     */
    private fun onConfigUpdate(config: RemoteConfig) {
        sessionState = sessionState.copy(remoteConfig = config)
    }

    private fun onConnectionHealthUpdate(health: CapiHealth) {
        // In Offline mode health updates are ignored entirely, so isCapiUnreliable keeps its last
        // value.
        if (textState.checkState == CheckState.Offline) {
            return
        }
        capiState = capiState.copy(isCapiUnreliable = health is CapiHealth.Unreliable)

        when {
            // A potential problem triggers a processor reset and clears the unreliable flag, which
            // keeps requireTextProcessorStart from being blocked.
            health is CapiHealth.PotentiallyUnreliable -> {
                logW("Connection potentially unreliable -> reset TextProcessor")
                actionEvents = actionEvents.copy(shouldResetTextProcessor = true)
                capiState = capiState.copy(isCapiUnreliable = false)
            }

            textState.checkState == CheckState.Online &&
                    capiState.isCapiUnreliable -> {
                logW("Connection unreliable -> move to Offline")
                textState = textState.copy(checkState = CheckState.Offline)
                actionEvents = actionEvents.copy(
                    shouldStopTextProcessor = true,
                    shouldCheckText = true
                )
            }

            // OnlineOnly has no offline fallback, so an unreliable link only stops the processor.
            textState.checkState == CheckState.OnlineOnly &&
                    capiState.isCapiUnreliable -> {
                logW("Connection unreliable -> stop TextProcessor")
                actionEvents = actionEvents.copy(shouldStopTextProcessor = true)
            }
        }
    }

    private fun onLanguageUpdate(dialect: Dialect, locale: String) {
        // Only a changed dialect counts as a restart reason; a locale-only change never triggers a
        // reset.
        val shouldRestartTextProcessor = sessionState.dialect != dialect
        sessionState = sessionState.copy(dialect = dialect, locale = locale)
        when (textState.checkState) {
            CheckState.Offline -> Unit
            CheckState.Online,
            CheckState.OnlineOnly -> {
                // Despite its name, this is true when the processor may keep running: the server
                // is neither critical nor overloaded and the dialect is supported.
                val shouldBeDisabled = !capiState.isServerCritical &&
                        !capiState.isTextProcessorOverloaded &&
                        dialectHelper.isDialectSupported(dialect)

                val shouldBeDisabledShouldBeEnabled = !shouldBeDisabled
                val shouldStart = requireTextProcessorStart(userInfo = userState.userInfo)
                // For example, switching between two supported dialects while the processor is
                // ready gives reset true and stop false. Start is false too, because
                // requireTextProcessorStart refuses an already started processor.
                val shouldReset = shouldBeDisabled && capiState.isTextProcessorReady && shouldRestartTextProcessor
                logI(
                    "Language changed to $dialect, start $shouldStart, stop ${shouldBeDisabledShouldBeEnabled}, reset $shouldReset"
                )
                // This replaces the whole flag set instead of copying it, so only these three
                // actions result from a language change.
                actionEvents = ActionEvents(
                    shouldStartTextProcessor = shouldStart,
                    shouldStopTextProcessor = shouldBeDisabledShouldBeEnabled,
                    shouldResetTextProcessor = shouldReset
                )
            }
        }
    }

    private fun onNetworkConnected() {
        logI("Network connected")
        sessionDataCollector.onNetworkConnected()
        networkState = networkState.copy(hasNetwork = true)
        // Only OnlineOnly restarts on network recovery here; Online mode relies on later events to
        // go online again.
        if (textState.checkState == CheckState.OnlineOnly && sessionState.isSessionStarted) {
            val shouldStartTextProcessor = requireTextProcessorStart(userState.userInfo)
            logI("Should start CAPI after network recover: $shouldStartTextProcessor")
            actionEvents = actionEvents.copy(shouldStartTextProcessor = shouldStartTextProcessor)
        }
    }

    private fun onNetworkDisconnected() {
        logI("Network disconnected")
        sessionDataCollector.onNetworkDisconnected()
        // Only the flag changes; a running processor is left to its own disconnect events.
        networkState = networkState.copy(hasNetwork = false)
    }

    private fun onServerCritical() {
        // This mirrors onCapiOverload. The critical flag persists until resetGlobalState and
        // blocks every later start and reconnect.
        capiState = capiState.copy(isServerCritical = true)
        // Stop TextProcessor in case it is still connected
        actionEvents = actionEvents.copy(shouldStopTextProcessor = capiState.isTextProcessorReady)
        when (textState.checkState) {
            CheckState.Online -> {
                logW("Server critical -> move to Offline")
                textState = textState.copy(checkState = CheckState.Offline)
                actionEvents = actionEvents.copy(shouldCheckText = true)
            }

            CheckState.OnlineOnly -> {
                logW("Server critical -> stop using CAPI")
                actionEvents = actionEvents.copy(shouldStopTextProcessor = true, shouldCheckText = true)
            }

            else -> Unit
        }
        sessionDataCollector.goOffline("server critical")
        sessionDump.attach(SessionDump.Action.GoOffline("server critical", this))
    }

    private fun onSessionStarted() {
        sessionState = sessionState.copy(isSessionStarted = true)
        // Each session begins with a fresh reconnect budget for the retry policy.
        capiState = capiState.copy(capiReconnectCount = 0)
        when (textState.checkState) {
            CheckState.Online, CheckState.OnlineOnly -> {
                val shouldStartTextProcessor = requireTextProcessorStart(userState.userInfo)
                logI("Should start CAPI after Session start: $shouldStartTextProcessor")
                actionEvents = actionEvents.copy(shouldStartTextProcessor = shouldStartTextProcessor)
            }

            CheckState.Offline -> Unit
        }
    }

    private fun onSessionStopped() {
        // The flags are set before resetGlobalState and survive it. The stop therefore runs, and
        // the check uses the default text from the reset textState.
        actionEvents = actionEvents.copy(
            shouldStopTextProcessor = true,
            shouldCheckText = true,
        )
        // Clearing isSessionStarted after the reset keeps it false even if the default session
        // state had it set.
        resetGlobalState()
        sessionState = sessionState.copy(isSessionStarted = false)
    }

    private fun onUserInfoUpdate(userInfo: UserInfo) {
        userState = userState.copy(userInfo = userInfo)
        when (textState.checkState) {
            CheckState.Offline -> Unit
            CheckState.Online, CheckState.OnlineOnly -> {
                val shouldResetTextProcessor =
                    capiState.isTextProcessorReady && !capiManager.isSameAuthData(userInfo.authData)
                val shouldStartTextProcessor = requireTextProcessorStart(userInfo)
                logI("Should start CAPI after UserInfo update: $shouldStartTextProcessor, should reset: $shouldResetTextProcessor")
                actionEvents = actionEvents.copy(
                    shouldStartTextProcessor = shouldStartTextProcessor,
                    shouldResetTextProcessor = shouldResetTextProcessor,
                    shouldCheckText = true,
                )
            }
        }
    }

    //region helpers
    private fun requireTextProcessorStart(userInfo: UserInfo?): Boolean {
        // Premium users skip the minimum word count. For example, a non-premium text of 3 words
        // against a session threshold of 5 blocks the start.
        val isValidWordCount = userState.isPremium || textState.currentText.wordCount >= sessionState.wordCount
        val userInfoAvailable = userInfo?.authData != null
        val capiOverloaded = capiState.isTextProcessorOverloaded
        val capiUnreliable = capiState.isCapiUnreliable
        val capiCritical = capiState.isServerCritical
        val capiStarted = capiState.isTextProcessorReady
        val capiConnecting = capiState.isConnecting
        val ppAccepted = sessionState.hasAcceptedPP
        val dialectSupported = dialectHelper.isDialectSupported(sessionState.dialect)
        val isStandWithUkraine = standWithUkraineManager.isStandWithUkraine
        val isSessionStarted = sessionState.isSessionStarted

        // Every listed condition must hold. A ready or connecting processor also returns false, so
        // this method never asks for a second start.
        val result = isSessionStarted
                && !capiOverloaded
                && !capiUnreliable
                && !capiCritical
                && !capiStarted
                && !capiConnecting
                && isValidWordCount
                && userInfoAvailable
                && ppAccepted
                && dialectSupported
                && !isStandWithUkraine

        // The diagnostic dump is skipped when the processor is already started or connecting,
        // since refusing a start is then expected.
        if (!result && !capiConnecting && !capiStarted) {
            logW(
                "CAPI start not required: userInfoAvailable: $userInfoAvailable" +
                        ", session started: $isSessionStarted" +
                        ", capiOverloaded: $capiOverloaded" +
                        ", capiUnreliable: $capiUnreliable" +
                        ", capiCritical: $capiCritical" +
                        ", capiStarted: $capiStarted" +
                        ", capiConnecting: $capiConnecting" +
                        ", ppAccepted: $ppAccepted" +
                        ", dialectSupported: $dialectSupported" +
                        ", isStandWithUkraine: $isStandWithUkraine"
            )
            logW(capiState.toString())
            logW(userState.toString())
            logW(networkState.toString())
            logW(sessionState.toString())
            logW(textState.toString())
            logW(userState.toString())
        }
        return result
    }

    /**
     * Only the five state copies go back to defaults. actionEvents, the oversize flag, the config
     * and the observer jobs are kept.
     */
    private fun resetGlobalState() {
        capiState = defaultStateProvider.provideCapiState()
        networkState = defaultStateProvider.provideNetworkState()
        sessionState = defaultStateProvider.provideSessionState()
        textState = defaultStateProvider.provideTextState()
        userState = defaultStateProvider.provideUserState()
    }

    private suspend fun resetTextProcessor() {
        stopTextProcessor()

        // When the retry policy would still allow a reconnect, the normal disconnect handling
        // restarts the processor. Only when it would not does this arm a manual restart.
        if (::globalStateConfig.isInitialized && !globalStateConfig.retryPolicy.isReconnectAllowed(
                reconnectCount = capiState.capiReconnectCount,
                isNetworkAvailable = networkState.hasNetwork
            )
        ) {
            logW("Restarting TextProcessor manually, retry is not allowed")
            restartTextProcessorJob?.cancel()
            // Waits for the first Stopped event, pauses CAPI_RESET_DELAY, and starts again only if
            // the processor is still not ready and auth data exists. It then replays the user
            // through onGlobalEvent from its own coroutine, which avoids re-entering the held
            // mutex.
            restartTextProcessorJob = capiManager.capiEvents
                .filterIsInstance<CapiEvent.Stopped>()
                .take(1)
                .onEach { delay(CAPI_RESET_DELAY) }
                .filter { !capiState.isTextProcessorReady }
                .mapNotNull { userState.userInfo?.authData }
                .onEach { startTextProcessor(it) }
                .mapNotNull { userState.userInfo?.let { GlobalEvent.UserInfoUpdate(it) } }
                .onEach { onGlobalEvent(it) }
                .launchIn(activeSessionScope)
        }
    }

    /**
     * True only when nothing blocks a new attempt: not connecting, not ready, no overload,
     * unreliability or critical server, the session has started, the dialect is supported, the
     * mode is online, and the retry policy allows the current count with the current network.
     */
    private fun shouldTryReconnect() =
        !capiState.isConnecting &&
        !capiState.isTextProcessorOverloaded &&
        !capiState.isCapiUnreliable &&
        !capiState.isServerCritical &&
        sessionState.isSessionStarted &&
        dialectHelper.isDialectSupported(sessionState.dialect) &&
        globalStateConfig.retryPolicy.isReconnectAllowed(
            reconnectCount = capiState.capiReconnectCount,
            isNetworkAvailable = networkState.hasNetwork
        ) && !capiState.isTextProcessorReady && textState.checkState.isOnline
    //endregion

    //region global actions
    private suspend fun startTextProcessor(authData: AuthData) {
        // isConnecting is set before the emission, so requireTextProcessorStart and
        // shouldTryReconnect refuse duplicates until Connected or Disconnected clears it.
        capiState = capiState.copy(isConnecting = true)
        sessionDump.attach(SessionDump.Action.StartCapi())
        _capiActions.emit(
            GlobalAction.Capi.StartTextProcessor(
                authData = authData,
                dialect = sessionState.dialect,
                locale = sessionState.locale
            )
        )
    }

    /**
     * Emitting the stop leaves the state flags alone; they change when the resulting Disconnecting
     * and Stopped events arrive.
     */
    private suspend fun stopTextProcessor() {
        _capiActions.emit(GlobalAction.Capi.StopTextProcessor)
    }

    /**
     * Cancels only the manual restart job; the observers end with their coroutine scopes.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun destroy() {
        restartTextProcessorJob?.cancel()
    }

    /**
     * Both getters read state without the mutex, so they can observe a value that an event in
     * progress is about to replace.
     */
    fun getCurrentText() = textState.currentText
    fun isOffline() = textState.checkState is CheckState.Offline
    //endregion

    //region global events
    suspend fun onGlobalEvent(event: GlobalEvent) {
        // Logged before the lock, so a queued line without a matching handled line means the event
        // is still waiting or being handled.
        logI("Event: ${event.getClassName()} queued")
        mutex.withLock {
            // The when is exhaustive over GlobalEvent; ServerCritical and CapiOverload are matched
            // by value rather than by type.
            when (event) {
                is GlobalEvent.CheckText -> onCheckText(event.currentText)
                is GlobalEvent.NetworkConnected -> onNetworkConnected()
                is GlobalEvent.NetworkDisconnected -> onNetworkDisconnected()
                is GlobalEvent.UserInfoUpdate -> onUserInfoUpdate(event.userInfo)
                is GlobalEvent.CapiConnected -> onCapiConnected()
                is GlobalEvent.CapiDisconnecting -> onCapiDisconnecting()
                is GlobalEvent.CapiDisconnected -> onCapiDisconnected(event.reason)
                is GlobalEvent.ConfigUpdate -> onConfigUpdate(event.config)
                is GlobalEvent.SessionStarted -> onSessionStarted()
                is GlobalEvent.SessionStopped -> onSessionStopped()
                is GlobalEvent.LanguageUpdate -> onLanguageUpdate(event.dialect, event.locale)
                GlobalEvent.ServerCritical -> onServerCritical()
                GlobalEvent.CapiOverload -> onCapiOverload()
                is GlobalEvent.CapiHealthUpdated -> onConnectionHealthUpdate(event.capiHealth)
            }
            // Runs inside the same lock, so the flags from this event are executed before any
            // other event can change the state.
            handleActionEvents()
            logI("Event: ${event.getClassName()} handled")
        }
    }
    //endregion

    //region session management
    @Suppress("MemberVisibilityCanBePrivate")
    fun onSessionCreated() {
        // Cancelling first keeps a second call from leaving two observers that would deliver each
        // connection event twice.
        capiEventsJobs.cancel()
        observeCapiConnectionEvents()
    }

    fun setupSession(dialect: Dialect, locale: String) {
        // Old observers are cancelled before the dialect and config change, so no stale event runs
        // against the new session's settings.
        globalEventsJobs.cancel()
        sessionState = sessionState.copy(
            dialect = dialect,
            locale = locale
        )
        fetchFreshConfig()
        observeUserInfoUpdates().addTo(globalEventsJobs)
        observeNetworkConnectionEvents().addTo(globalEventsJobs)
        observeCapiHealth()
        // The config is recorded only after fetchFreshConfig has assigned it; reading it earlier
        // would throw.
        sessionDump.attach(SessionDump.Action.GlobalConfig(globalStateConfig))
    }
    //endregion

    override fun toString() =
        "(\n $capiState\n $networkState\n $sessionState\n $textState\n $userState\n $actionEvents\n)"

    companion object {
        /**
         * The pause between the Stopped event and the manual restart is 500 ms.
         */
        private val CAPI_RESET_DELAY = TimeUnit.MILLISECONDS.toMillis(500)
    }
}
