/*
 * Implements the SDK session: a lifecycle of create, start, stop and destroy that fans each step
 * out to the collectors, trackers, network receiver and text processor in a set order. Public text
 * and suggestion calls do not reach the processor directly; checkText raises a global event, and
 * the state manager answers with text and processor actions that this class collects and routes to
 * the text processor and suggestion manager. Two scopes split the work: the full-session scope
 * runs until destroy, while the active-session scope has its children cancelled on every stop. The
 * isSessionStarted flag gates most calls, and start or stop in the wrong state throws.
 */
package com.wellaro.sdk.lib

import android.content.Context
import android.content.Intent

import com.wellaro.auth.AuthData
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.di.SessionId
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logV
import com.wellaro.infra.ext.logW
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.infra.utils.IdContainer
import com.wellaro.infra.utils.SdkTimeProvider
import com.wellaro.sdk.WellaroAlertStrategy
import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.WellaroSession
import com.wellaro.sdk.WellaroSessionController
import com.wellaro.sdk.WellaroSuggestions
import com.wellaro.sdk.SessionDump
import com.wellaro.sdk.config.ConfigManager
import com.wellaro.sdk.core.alerts.AlertEvent
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.DialectHelper
import com.wellaro.sdk.core.capi.health.CapiHealthCollector
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.capi.models.CurrentText
import com.wellaro.sdk.core.icore.Feedback
import com.wellaro.sdk.core.icore.TextProcessor
import com.wellaro.sdk.debug.DebugMenuActivity
import com.wellaro.sdk.di.ActiveSessionScope
import com.wellaro.sdk.di.FullSessionScope
import com.wellaro.sdk.globalstate.GlobalAction
import com.wellaro.sdk.globalstate.GlobalEvent
import com.wellaro.sdk.globalstate.GlobalStateManager
import com.wellaro.sdk.grammarlysuggestion.WellaroSuggestionManager
import com.wellaro.sdk.monitor.SessionDataCollector
import com.wellaro.sdk.monitor.SuggestionHealthMonitor
import com.wellaro.sdk.userpreference.PreferenceRepository
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.performance.PerformanceMonitor
import com.wellaro.tracking.sumologic.SumoLogicTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class WellaroSessionImpl(
    private val context: Context,
    @FullSessionScope private val fullSessionScope: CoroutineScope,
    @ActiveSessionScope private val activeSessionScope: CoroutineScope,
    @SessionId private val sessionId: String,
    private val dispatchers: DispatcherProvider,
    private val sdkTimeProvider: SdkTimeProvider,
    private val containerIdProvider: ContainerIdProvider,
    private val preferenceRepo: PreferenceRepository,
    private val networkSentinel: NetworkSentinel,
    private val authManager: AuthManager,
    private val wellaroSuggestionManager: WellaroSuggestionManager,
    private val configManager: ConfigManager,
    private val globalStateManager: GlobalStateManager,
    private val textProcessor: TextProcessor,
    private val sessionDump: SessionDump,
    private val performanceMonitor: PerformanceMonitor,
    private val sumoLogicTracker: SumoLogicTracker,
    private val sessionDataCollector: SessionDataCollector,
    private val capiHealthCollector: CapiHealthCollector,
    private val gnarTracker: GnarTracker,
    private val idContainer: IdContainer,
    private val suggestionHealthMonitor: SuggestionHealthMonitor,
    private val dialectHelper: DialectHelper,
) : WellaroSession, WellaroAlertStrategy, WellaroSessionController {

    /**
     * Holds the pending debounced locale switch; each onLocaleChanged cancels the previous one, so
     * only the last call in a burst takes effect.
     */
    private var localeChangeJob: Job? = null

    /**
     * Written only through setSessionStarted, which start and stop call; it stays false after
     * create until start runs.
     */
    private var isSessionStarted: Boolean = false

    /**
     * Lives in the full-session scope, so stop does not end it; start cancels any earlier one
     * before launching a new one, keeping a single collector.
     */
    private var capiActionsJob: Job? = null

    /**
     * Read from authManager on every access, so two reads in one method may differ; callers fall
     * back to defaults when it is null.
     */
    private val userInfo: UserInfo?
        get() = authManager.storedUserInfo

    /**
     * With a debounce of, say, 300 ms, calls at 0 ms and 100 ms cancel the first job during its
     * delay, and only the second call's changeLocale runs, at about 400 ms; stop also cancels a
     * pending switch because the job runs in the active scope.
     */
    override fun onLocaleChanged(dialect: Dialect, locale: String) {
        localeChangeJob?.cancel()
        localeChangeJob = activeSessionScope.launch {
            val debounceInMillis = sdkTimeProvider.localeSwitchDebounceTime()
            delay(debounceInMillis)
            changeLocale(dialect, locale)
        }
    }

    /**
     * The collector and health monitor record the dialect before the language event is raised, so
     * anything that event triggers sees the updated records.
     */
    private suspend fun changeLocale(dialect: Dialect, locale: String) {
        sessionDataCollector.onDialectChanged(dialect)
        suggestionHealthMonitor.onDialectChanged(dialectHelper.isDialectSupported(dialect))
        globalStateManager.onGlobalEvent(GlobalEvent.LanguageUpdate(dialect, locale))
    }

    /**
     * Does nothing when config is disabled; otherwise raises ServerCritical if the dimmer is
     * activated for the current container id. Both start and each online check call it.
     */
    private suspend fun checkDimmer() {
        if (!configManager.isConfigEnabled) return

        val containerId = containerIdProvider.containerId
        if (configManager.isDimmerActivated(containerId)) {
            globalStateManager.onGlobalEvent(GlobalEvent.ServerCritical)
        }
    }

    /**
     * Only registers the session with its parts and subscribes to auth changes; it neither starts
     * the session nor changes isSessionStarted.
     */
    override fun create() {
        logI("Textwise session created")
        idContainer.onSessionCreated()
        suggestionHealthMonitor.onSessionCreated()
        sessionDataCollector.onSessionCreated()
        globalStateManager.onSessionCreated()
        authManager.subscribeForAuthChanges()
        gnarTracker.trackEvent(Event.WellaroSessionCreateEvent())
    }

    /**
     * Does not check isSessionStarted or call stop; it tears everything down and always returns
     * true. Cancelling the full-session context ends the processor-action collector, and any later
     * launch in that scope is cancelled at once.
     */
    override fun destroy(): Boolean {
        logI("Textwise session destroyed")
        idContainer.onSessionDestroyed()
        suggestionHealthMonitor.onSessionDestroyed()
        sessionDataCollector.onSessionDestroyed()
        textProcessor.destroy()
        globalStateManager.destroy()
        sessionDump.clear()
        networkSentinel.unregisterReceiver()
        wellaroSuggestionManager.destroy()
        gnarTracker.trackEvent(Event.WellaroSessionDestroyEvent())
        fullSessionScope.coroutineContext.cancel()
        return true
    }

    /**
     * Attaches sections in a fixed order and builds the dump; any Exception along the way is
     * returned as its stack trace text instead of being thrown.
     */
    override suspend fun dump(): String {
        return try {

            sessionDump.attach(SessionDump.Action.WellaroSession(sessionId, isSessionStarted))
            sessionDump.attach(SessionDump.Action.GlobalState(globalStateManager))
            sessionDump.attach(SessionDump.Action.SuggestionsState(wellaroSuggestionManager))
            sessionDump.attach(SessionDump.Action.TextProcessorState(textProcessor))
            sessionDump.attach(
                SessionDump.Action.Scopes(fullSessionScope.isActive, activeSessionScope.isActive)
            )

            val source = userInfo?.source ?: UserInfo.Source.LOCAL
            // True only when user info exists and is not anonymous; a null user reads as not
            // authenticated.
            val isAuthenticated = userInfo?.isAnonymous == false
            val isPremiumUser = userInfo?.isPremium ?: false
            sessionDump.attach(
                SessionDump.Action.User(source, isAuthenticated, isPremiumUser)
            )

            sessionDump.build()
        } catch (e: Exception) {
            e.stackTraceToString()
        }
    }

    override fun getSessionId(): String = sessionId

    /**
     * flowOn moves only the upstream work of the suggestion flow to the IO dispatcher; collectors
     * keep their own context. The three event flows below do the same.
     */
    override fun wellaroSuggestions(): Flow<WellaroSuggestions> {
        return wellaroSuggestionManager.suggestions.flowOn(dispatchers.io())
    }

    override fun alertEvents(): Flow<AlertEvent> {
        return textProcessor.alertEvents.flowOn(dispatchers.io())
    }

    override fun toneEvents(): Flow<CapiEvent.ToneDetected> {
        return textProcessor.toneEvents.flowOn(dispatchers.io())
    }

    override fun capiEvents(): Flow<CapiEvent> {
        return textProcessor.capiEvents.flowOn(dispatchers.io())
    }

    override fun userAcceptedPrivacyPolicy(accepted: Boolean) {
        preferenceRepo.hasAcceptedPP = accepted
    }

    /**
     * Returns false and does nothing before start; a true result means the event was handed to the
     * state manager, which then decides between the online and offline paths.
     */
    override suspend fun checkText(text: String): Boolean {
        if (!isSessionStarted()) return false
        logI("Checking text with [${text.length}] characters")
        globalStateManager.onGlobalEvent(GlobalEvent.CheckText(CurrentText(text)))
        return true
    }

    /**
     * The offline path updates only the suggestion manager; the text processor is not touched.
     */
    private fun checkTextOffline(text: CurrentText) {
        wellaroSuggestionManager.currentTextUpdated(text.text)
    }

    /**
     * Records the request and opens two traces before updating suggestions and replacing the
     * processor's text, then re-checks the dimmer after each online check.
     */
    private suspend fun checkTextOnline(currentText: CurrentText) {
        sessionDataCollector.onCheckTextRequestSent()
        performanceMonitor.startTrace("SUGGESTION_STRIP_UPDATE")
        performanceMonitor.startTrace("DELTA_COMPOSE")
        wellaroSuggestionManager.currentTextUpdated(currentText.text)
        textProcessor.replaceWith(currentText)
        checkDimmer()
    }

    /**
     * A no-op before start; otherwise the work is queued and the method returns at once. The
     * offline state is read when the coroutine runs, not when the call is made, and stop cancels a
     * queued call.
     */
    override fun acceptEdit(suggestionId: Int, word: String, edit: WellaroEdit) {
        if (!isSessionStarted()) return
        activeSessionScope.launch {
            logV("Accept suggestion [$suggestionId], word `$word`")
            val isOffline = globalStateManager.isOffline()
            textProcessor.acceptAlert(isOffline, suggestionId, edit, word)
        }
    }

    /**
     * Same gating and queuing as acceptEdit, but asks the processor to ignore the alert.
     */
    override fun ignoreSuggestion(suggestionId: Int, word: String) {
        if (!isSessionStarted()) return
        activeSessionScope.launch {
            logV("Ignore suggestion [$suggestionId], word `$word`")
            val isOffline = globalStateManager.isOffline()
            textProcessor.ignoreAlert(isOffline, suggestionId)
        }
    }

    /**
     * Same gating and queuing as acceptEdit, passing the word so the processor can add it to the
     * dictionary.
     */
    override fun addSuggestionToDictionary(suggestionId: Int, word: String) {
        if (!isSessionStarted()) return
        activeSessionScope.launch {
            logV("Accept suggestions [$suggestionId] word `$word`")
            val isOffline = globalStateManager.isOffline()
            textProcessor.addToDictionary(isOffline, suggestionId, word)
        }
    }

    /**
     * start(null, null) checks Dialect.DEFAULT in Dialect.toLocale(Dialect.DEFAULT). The flag is
     * set before setup, and the processor-action collector is subscribed before SessionStarted is
     * raised, so the actions that event leads to are caught.
     */
    override suspend fun start(dialect: Dialect?, locale: String?): Boolean {
        // Without a dialect the default one is checked, in its own locale.
        val dialect = dialect ?: Dialect.DEFAULT
        val locale = locale ?: Dialect.toLocale(dialect)
        // fail always throws, so a second start stops here without repeating setup.
        if (isSessionStarted()) {
            fail(MSG_SESSION_ALREADY_STARTED)
        }

        logI("Textwise session started")
        setSessionStarted(true)

        // Needed because stop leaves the previous collector running in the full-session scope.
        capiActionsJob?.cancel()
        capiActionsJob = observeCapiActions()

        idContainer.onSessionStarted()
        suggestionHealthMonitor.onSessionStarted(dialectHelper.isDialectSupported(dialect))
        authManager.verifyAuthDataExists()
        capiHealthCollector.onSessionStarted()
        sessionDataCollector.onSessionStarted(dialect)
        wellaroSuggestionManager.setupSession()
        globalStateManager.setupSession(dialect, locale)
        globalStateManager.onGlobalEvent(GlobalEvent.SessionStarted)
        textProcessor.setupSession()
        networkSentinel.registerBroadcast()
        configManager.scheduleOneTimeConfigCheck()
        checkDimmer()
        gnarTracker.trackEvent(Event.WellaroSessionStartEvent())

        // The returned job is not kept; stop ends it by cancelling the active scope's children.
        observeTextActions()

        return true
    }

    /**
     * Throws when the session is not started. SessionStopped is raised while the processor-action
     * collector is still live, so a resulting stop action is still handled.
     */
    override suspend fun stop(): Boolean {
        if (!isSessionStarted()) {
            fail(MSG_SESSION_NOT_STARTED)
        }

        logI("Textwise session stopped")
        setSessionStarted(false)
        // Reset tone ignored flag when session stops
        ignoredToneForCurrentSession = false
        suggestionHealthMonitor.onSessionStopped()
        capiHealthCollector.onSessionStopped()
        sessionDataCollector.onSessionStopped()
        networkSentinel.unregisterReceiver()
        globalStateManager.onGlobalEvent(GlobalEvent.SessionStopped)
        gnarTracker.trackEvent(Event.WellaroSessionEndEvent())
        // Notify containers that session has stopped
        idContainer.onSessionStopped()

        // Cancelling this scope's jobs also cancels any pending locale switch, the text-action
        // collector and queued accept, ignore, dictionary and tone-feedback calls; the scope stays
        // usable for the next start.
        activeSessionScope.coroutineContext.cancelChildren()

        return true
    }

    /**
     * Reports the flag that start and stop maintain.
     */
    override fun isSessionStarted(): Boolean = isSessionStarted

    /**
     * Only writes the flag; none of the start or stop side effects run.
     */
    fun setSessionStarted(isSessionStarted: Boolean) {
        this.isSessionStarted = isSessionStarted
    }

    /**
     * The flag is required by Android when an activity is started from a context that is not an
     * activity.
     */
    override fun launchDebugMenu() {
        Intent(context.applicationContext, DebugMenuActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }

    /**
     * Only stores the preference; this class does not read it back.
     */
    override fun setToneDetectionEnabled(enabled: Boolean) {
        preferenceRepo.isToneDetectionEnabled = enabled
    }

    /**
     * Sends an ERROR log and a warning, then error() throws IllegalStateException, so the function
     * never returns normally.
     */
    private fun fail(message: String) {
        sumoLogicTracker.sendGlobalStateIllegalActionLog(SumoLogicTracker.LogLevel.ERROR, message)
        logW("Failed with $message")
        error(message)
    }

    /**
     * Collected in the full-session scope, not the active one, so processor start, stop and reset
     * actions still arrive after stop() cancels the active scope. Only destroy() ends this
     * collection. The actions are not replayed, so the collector starts undispatched: it is
     * subscribed before start() goes on to raise the events that emit them.
     */
    private fun observeCapiActions(): Job {
        // Actions are handled one at a time inside onEach, so a slow processor start delays a
        // following stop or reset, and an exception thrown by a handler ends the collection.
        return globalStateManager.capiActions.onEach { action ->
            when (action) {
                is GlobalAction.Capi.StartTextProcessor -> {
                    startTextProcessor(action.authData, action.locale, action.dialect)
                }

                GlobalAction.Capi.StopTextProcessor -> stopTextProcessor()
                GlobalAction.Capi.ResetBinder -> {
                    resetBinder()
                }
            }
        }.let { actions -> fullSessionScope.launch(start = CoroutineStart.UNDISPATCHED) { actions.collect() } }
    }

    /** Started undispatched for the same reason as observeCapiActions. */
    private fun observeTextActions(): Job {
        // Runs in the active scope, so each stop ends it and each start launches a fresh one.
        return globalStateManager.textActions.onEach { action ->
            when (action) {
                is GlobalAction.Text.CheckTextOnline -> checkTextOnline(action.currentText)
                is GlobalAction.Text.CheckTextOffline -> checkTextOffline(action.currentText)
            }
        }.let { actions -> activeSessionScope.launch(start = CoroutineStart.UNDISPATCHED) { actions.collect() } }
    }

    /**
     * Runs inside the processor-action collector, in order with start and stop actions.
     */
    private suspend fun resetBinder() = textProcessor.reset()


    /**
     * Without user info the start request is reported as anonymous and not premium, unlike dump,
     * which reads a missing user as not authenticated.
     */
    private suspend fun startTextProcessor(authData: AuthData, locale: String, dialect: Dialect) {
        performanceMonitor.startTrace("CAPI_LAUNCH")
        val isAnonymous = userInfo?.isAnonymous ?: true
        val isPremium = userInfo?.isPremium ?: false
        capiHealthCollector.onCapiStartRequested()
        sessionDataCollector.onStartTextProcessorRequestSent(dialect, isAnonymous, isPremium)
        textProcessor.start(authData, locale, dialect)
    }

    /**
     * Also handled in order inside the processor-action collector.
     */
    private suspend fun stopTextProcessor() = textProcessor.stop()

    /**
     * Stays set across restarts of processing until stop clears it; start does not reset it.
     */
    override fun ignoreToneForSession() {
        ignoredToneForCurrentSession = true
    }

    /**
     * Returns the flag set by ignoreToneForSession, false again after each stop.
     */
    override fun isToneIgnored(): Boolean {
        return ignoredToneForCurrentSession
    }

    /**
     * Unlike acceptEdit, the offline check runs at call time and the feedback is dropped silently;
     * there is no started-session check, but stop cancels a queued send.
     */
    override fun sendToneFeedback(correlationId: String?, name: String, feedback: Feedback) {
        if (globalStateManager.isOffline()) return
        activeSessionScope.launch {
            textProcessor.sendToneFeedback(correlationId, name, feedback)
        }
    }

    /**
     * These messages go both to the error log and into the thrown exception.
     */
    companion object {
        private const val MSG_SESSION_ALREADY_STARTED = "Session has already started"
        private const val MSG_SESSION_NOT_STARTED = "Session not started"
    }

    /**
     * Starts false at construction; only ignoreToneForSession sets it and only stop clears it.
     */
    private var ignoredToneForCurrentSession: Boolean = false

}
