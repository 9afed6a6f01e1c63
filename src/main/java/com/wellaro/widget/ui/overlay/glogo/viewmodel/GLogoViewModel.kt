/*
 * Drives a floating logo overlay: it turns GLogoAction values into a new GLogoState held in
 * Compose state, moves the controller's display between COLLAPSED and EXPANDED, and routes taps,
 * prompt answers, drag changes and word edits to injected collaborators. handleAction is the
 * central path: it cancels any pending auto-dismiss job, runs the branch for the action (some
 * through openWithAction, handleSuggestionAction or resolveSuggestion), then writes the result to
 * uiState once. restartPendingJob schedules a coroutine that waits on gLogoDismissOnDemand and
 * then feeds Dismiss back into handleAction, so several expanded states dismiss themselves later.
 * isExpanded, lastSuggestionKey and pendingJob are shared mutable state across these calls, and
 * onCleared resets the drag tracker, cancels jobs and dispatches GLogoCleared.
 */
package com.wellaro.widget.ui.overlay.glogo.viewmodel

import actions.GLogoActions
import analytics.GLogoAnalyticsEvent
import analytics.GLogoInteraction
import android.content.Context
import android.content.Intent
import androidgo.AndroidGoContainer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appearance.AppearanceStore
import availability.GrammarlyAvailability
import com.wellaro.auth.authenticator.ReloginTracker
import com.wellaro.infra.android.CursorSelection
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.experiment.Experimented
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logI
import com.wellaro.sdk.WellaroSuggestion
import com.wellaro.sdk.cheetah.models.CheetahEntryPoint
import com.wellaro.sdk.cheetah.models.QuickReplyContext
import com.wellaro.sdk.monitor.SessionDataCollector
import com.wellaro.sdk.tracking.ActiveSessionCounter
import com.wellaro.sdk.tracking.ActiveSessionCounterTracker
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.tracking.googleanalytics.AnalyticsTracker
import com.wellaro.widget.tracking.gnar.AlpacaActionMonitor
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import com.wellaro.widget.tracking.time.AlpacaTimeTracker
import com.wellaro.widget.ui.appearance.repo.AppearanceAppData
import compat.AppCompatibilityState
import datastore.AppDataStore
import drag.DragIdle
import drag.DragState
import drag.DragTracker
import events.BatteryPrompt
import events.FeedbackPrompt
import events.GLogoEvent
import events.IgnoredAppClick
import events.QuickReplyOption
import events.ReloginClick
import events.SignInPrompt
import events.SuggestionPrompt
import glogo.GLogoDismissOnDemand
import glogo.GLogoPositionStore
import glogo.GLogoStateController
import glogo.GLogoTypingMonitor
import iasheet.IaSheetLifecycle
import intents.IntentFactory
import keyboard.KeyboardTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.ActivityIntentProvider
import prompts.PromptActionsHandler
import quickreply.QuickReplyBridge
import quickreply.QuickReplyClickState
import relogin.AlpacaReloginUseCase
import resting.RestingStateController
import screens.AppScreen
import sheet.AssistantScreen
import sheet.CheetahScreen
import sheet.OpenSheet
import signin.SignInNudgeUseCase
import state.ActionState
import state.AlertInline
import state.Collapse
import state.Dismiss
import state.Expand
import state.GLogoAction
import state.GLogoCleared
import state.GLogoDisplay
import state.GLogoMenu
import state.GLogoState
import state.Idle
import state.Ignore
import state.ImproveIt
import state.LoadingState
import state.ModeState
import state.OpenApp
import state.OpenSettings
import state.Other
import state.ReloginPrompt
import state.Retry
import state.Rewrite
import state.ShowSheet
import state.Side
import state.Suggestion
import state.SuggestionMode
import tooltip.FsrTooltipWatcher
import visibility.GLogoVisibility

class GLogoViewModel(
    val context: Context,
    val dispatchers: DispatcherProvider,
    val keyboardTracker: KeyboardTracker,
    val dragTracker: DragTracker,
    val gLogoVisibility: GLogoVisibility,
    val analytics: AnalyticsTracker,
    val restingStateController: RestingStateController,
    val appDataStore: AppDataStore,
    val eventTracker: EventTracker,
    val alpacaActionMonitor: AlpacaActionMonitor,
    val wellaroAvailability: GrammarlyAvailability,
    val androidGoContainer: AndroidGoContainer,
    val sessionDataCollector: SessionDataCollector,
    val gLogoStateController: GLogoStateController,
    val iaSheetLifecycle: IaSheetLifecycle,
    val experimented: Experimented,
    val quickReplyBridge: QuickReplyBridge,
    val promptActionsHandler: PromptActionsHandler,
    activityIntentProvider: ActivityIntentProvider,
    val appCompatibilityState: AppCompatibilityState,
    val alpacaReloginUseCase: AlpacaReloginUseCase,
    val signInNudgeUseCase: SignInNudgeUseCase,
    val gLogoPositionStore: GLogoPositionStore?,
    val fsrTooltipWatcher: FsrTooltipWatcher,
    val gLogoTypingMonitor: GLogoTypingMonitor,
    val gLogoDismissOnDemand: GLogoDismissOnDemand,
    val activeSessionCounterTracker: ActiveSessionCounterTracker,
    val alpacaTimeTracker: AlpacaTimeTracker,
    val reloginTracker: ReloginTracker,
    val appearanceStore: AppearanceStore,
    val intentFactory: IntentFactory
) : ViewModel(), GLogoActions {
    /**
     * Key of the suggestion last seen by resolveSuggestion; comparing against it tells whether the
     * incoming suggestion is a different one.
     */
    var lastSuggestionKey: String? = null
    /**
     * At most one auto-dismiss job exists, because restartPendingJob and handleAction both cancel
     * this one before anything else.
     */
    var pendingJob: Job? = null
    var sessionJob: Job? = null
    /**
     * Set true only by the Expand branch of handleAction; the other branches that touch it set it
     * back to false.
     */
    var isExpanded: Boolean = false
    val limitedDispatcher: CoroutineDispatcher = dispatchers.limited(1)
    /**
     * Starts dismissed, collapsed, on the left side, with default appearance data; the first
     * positional field is the action, which is why copy(action) below replaces it.
     */
    val uiState: MutableState<GLogoState> = mutableStateOf(
        GLogoState(
            Dismiss,
            GLogoDisplay.COLLAPSED,
            Side.LEFT,
            AppearanceAppData()
        )
    )
    val menuState: MutableState<GLogoMenu> = mutableStateOf(GLogoMenu(0))
    val actionState: MutableState<ActionState> = mutableStateOf(ActionState())
    val loadingState: MutableState<LoadingState> = mutableStateOf(LoadingState(false))
    /**
     * Stays NONE until resolveSuggestion picks a mode or onClick clears it.
     */
    val modeState: MutableState<ModeState> = mutableStateOf(ModeState(SuggestionMode.NONE))
    var pages: List<*> = emptyList<Any?>()

    /**
     * Records a click tagged REVISION_MODE with the page count and whether the controller's action
     * is Idle, then starts the quick-reply flow if the bridge is enabled, otherwise opens the
     * assistant sheet.
     */
    fun trackGLogoClick() {
        eventTracker.trackEvent(
            AlpacaEvent.WidgetGLogoClickEvent(
                true,
                null,
                pages.size,
                gLogoStateController.action.value is Idle,
                AlpacaEvent.WidgetGLogoClickEvent.DisplayType.REVISION_MODE
            )
        )
        if (quickReplyBridge.isEnabled()) {
            // Launched because onQuickReplyClick suspends until the bridge supplies a context.
            viewModelScope.launch {
                onQuickReplyClick(QuickReplyClickState.GLOGO)
            }
        } else {
            iaSheetLifecycle.send(OpenSheet(AssistantScreen()))
        }
    }

    override fun onWordReplaced(index: Int, word: String, words: List<String>) {
        viewModelScope.launch {
            promptActionsHandler.replaceWord(index, word, words)
        }
    }

    /**
     * Replaces any earlier auto-dismiss job with a new one on the main dispatcher that suspends
     * until awaitDismiss returns and then runs the Dismiss branch of handleAction.
     */
    fun restartPendingJob() {
        pendingJob?.cancel(null)
        pendingJob = viewModelScope.launch(dispatchers.main()) {
            gLogoDismissOnDemand.awaitDismiss()
            handleAction(Dismiss)
        }
    }

    fun currentMenu(): GLogoMenu = menuState.value

    fun currentState(): GLogoState = uiState.value

    /**
     * Singleton actions are matched with ==, actions carrying data (ShowSheet, OpenApp, Rewrite,
     * OpenSettings, Suggestion) with is; every branch assigns newState, which is written to
     * uiState at the end.
     */
    suspend fun handleAction(action: GLogoAction) {
        val newState: GLogoState
        // Cancelled first so an earlier auto-dismiss cannot fire over the new state; branches that
        // want one again call restartPendingJob themselves.
        pendingJob?.cancel(null)
        // Idle keeps the state as it is, but the pending dismiss is still cancelled.
        if (action == Idle) {
            newState = currentState()
        } else if (action is ShowSheet) {
            isExpanded = false
            setMenu(currentMenu().copy(0))
            gLogoStateController.setDisplay(GLogoDisplay.COLLAPSED)
            newState = currentState().copy(action)
        } else if (action == Dismiss) {
            logD { "GLogo dismissed" }
            restingStateController.reset()
            gLogoStateController.setDisplay(GLogoDisplay.COLLAPSED)
            newState = currentState().copy(Dismiss)
        } else if (action == Expand) {
            isExpanded = true
            gLogoStateController.setDisplay(GLogoDisplay.EXPANDED)
            newState = currentState().copy(Expand)
        } else if (action == ReloginPrompt) {
            logI { "Showing relogin prompt" }
            reloginTracker.onEvent(ReloginTracker.Event.PromptDisplayed)
            isExpanded = false
            setMenu(currentMenu().copy(0))
            gLogoStateController.setDisplay(GLogoDisplay.EXPANDED)
            newState = currentState().copy(ReloginPrompt)
        } else if (action is OpenApp) {
            gLogoStateController.setDisplay(GLogoDisplay.EXPANDED)
            newState = currentState().copy(action)
        } else if (action == Retry) {
            newState = openWithAction(action, true)
        } else if (action == Collapse) {
            isExpanded = false
            setMenu(currentMenu().copy(0))
            gLogoStateController.setDisplay(GLogoDisplay.EXPANDED)
            newState = currentState().copy(Collapse)
        } else if (action == ImproveIt) {
            newState = handleSuggestionAction(action)
        } else if (action is Rewrite) {
            newState = handleSuggestionAction(action)
        } else if (action == AlertInline) {
            isExpanded = false
            setMenu(currentMenu().copy(0))
            eventTracker.trackEvent(AlpacaEvent.AlertInLineFeedbackShowEvent())
            gLogoStateController.setDisplay(GLogoDisplay.EXPANDED)
            newState = currentState().copy(AlertInline)
        } else if (action is OpenSettings) {
            newState = openWithAction(action, false)
        } else if (action == Ignore) {
            newState = openWithAction(action, true)
        } else if (action is Suggestion) {
            newState = resolveSuggestion(action)
        } else {
            // Anything not matched above must be Other; any other action throws
            // NoWhenBranchMatchedException and uiState is left unchanged.
            if (action !is Other) {
                throw NoWhenBranchMatchedException()
            }
            newState = openWithAction(action, true)
        }
        uiState.value = newState
    }

    /**
     * Logs the selected length as end minus start, e.g. a selection from 4 to 10 logs 6, then
     * opens the Cheetah sheet at the Rewrite entry point.
     */
    fun onImproveItClick() {
        val selection: CursorSelection = androidGoContainer.cursorSelection.value
        eventTracker.trackEvent(AlpacaEvent.WidgetGLogoImproveItClickEvent(selection.end - selection.start))
        iaSheetLifecycle.send(OpenSheet(CheetahScreen(CheetahEntryPoint.Rewrite)))
    }

    fun openActivity(target: AppScreen) {
        // FLAG_ACTIVITY_NEW_TASK is required because the injected Context is used to start the
        // activity and need not be an Activity.
        val intent: Intent = intentFactory.create(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun setMenu(newValue: GLogoMenu) {
        menuState.value = newValue
    }

    /**
     * Publishes the click source to the bridge, then suspends until the bridge returns a context,
     * which is only logged here.
     */
    suspend fun onQuickReplyClick(clickState: QuickReplyClickState) {
        logD { "Quick reply click state: $clickState" }
        quickReplyBridge.clickState.value = clickState
        val quickReplyContext: QuickReplyContext = quickReplyBridge.awaitContext()
        logD { "Quick reply context: $quickReplyContext" }
    }

    /**
     * Clears the suggestion mode to NONE; onAppearanceChanged reuses it for the same reset.
     */
    override fun onClick() {
        modeState.value = modeState.value.copy(type = SuggestionMode.NONE)
    }

    /**
     * ImproveIt also logs a show event; both ImproveIt and Rewrite expand the display and restart
     * the auto-dismiss, and any other action gets the current state back unchanged.
     */
    fun handleSuggestionAction(action: GLogoAction): GLogoState {
        if (action == ImproveIt) {
            isExpanded = false
            eventTracker.trackEvent(AlpacaEvent.WidgetGLogoImproveItShowEvent())
            gLogoStateController.setDisplay(GLogoDisplay.EXPANDED)
            restartPendingJob()
            return currentState().copy(ImproveIt)
        }
        if (action is Rewrite) {
            isExpanded = false
            gLogoStateController.setDisplay(GLogoDisplay.EXPANDED)
            restartPendingJob()
            return currentState().copy(action)
        }
        return currentState()
    }

    /**
     * Branches on the controller's current action, not on uiState: OpenApp, Ignore, ReloginPrompt
     * and ImproveIt each have their own handler, everything else falls to the display and
     * availability checks; the TAP analytics event is logged after every branch.
     */
    override fun onTap() {
        val availability = wellaroAvailability.state.value
        val action = gLogoStateController.action.value
        val display = gLogoStateController.display.value
        if (action is OpenApp) {
            context.startActivity(signInNudgeUseCase.intent)
        } else if (action == Ignore) {
            logI { "Opening ignored app settings" }
            openActivity(AppScreen.IGNORED_APP)
        } else if (action == ReloginPrompt) {
            viewModelScope.launch {
                alpacaReloginUseCase.relogin()
            }
        } else if (action == ImproveIt) {
            onImproveItClick()
        } else {
            // A tap on a non-expanded logo that the typing monitor wants expanded only expands it;
            // no click event is tracked in that case.
            if (display != GLogoDisplay.EXPANDED && gLogoTypingMonitor.shouldExpand()) {
                gLogoStateController.setDisplay(GLogoDisplay.EXPANDED)
            } else if (availability.isAvailable) {
                trackGLogoClick()
            } else if (appCompatibilityState.isActive()) {
                // The stored click count is only read here, defaulting to 0; e.g. a count of 3
                // gives INLINE and 4 gives PEEK.
                trackGLogoClick()
                // The first few app-compat clicks are shown inline, later ones as a peek
                val type = if (appDataStore.read(AppDataStore.APP_COMPAT_CLICK_COUNT, 0) <= 3) {
                    AlpacaEvent.AppCompatGlogoClickEvent.DisplayType.INLINE
                } else {
                    AlpacaEvent.AppCompatGlogoClickEvent.DisplayType.PEEK
                }
                eventTracker.trackEvent(AlpacaEvent.AppCompatGlogoClickEvent(type))
            } else {
                // Neither available nor in app-compat mode: a click tagged NONE is tracked, the
                // logo expands and the auto-dismiss is scheduled.
                eventTracker.trackEvent(
                    AlpacaEvent.WidgetGLogoClickEvent(
                        false,
                        null,
                        pages.size,
                        gLogoStateController.action.value is Idle,
                        AlpacaEvent.WidgetGLogoClickEvent.DisplayType.NONE
                    )
                )
                gLogoStateController.setDisplay(GLogoDisplay.EXPANDED)
                restartPendingJob()
            }
        }
        analytics.logEvent(GLogoAnalyticsEvent(GLogoInteraction.TAP))
    }

    /**
     * Derives the display, the suggestion mode and a changed-suggestion flag for an incoming
     * suggestion, persisting one-time flags as it goes.
     */
    suspend fun resolveSuggestion(f: Suggestion): GLogoState {
        val s: WellaroSuggestion? = f.suggestion
        // Session and suggestion ids together identify a suggestion across updates
        val key: String? = if (s != null) {
            "${s.sessionId}${s.suggestionId}"
        } else {
            null
        }
        // Any change of key counts as updated, including null to non-null and back; two null
        // suggestions in a row give false.
        val updated: Boolean = key != lastSuggestionKey
        lastSuggestionKey = key
        val isTyping: Boolean = gLogoTypingMonitor.isTyping.value.value
        // No suggestion expands; a suggestion arriving while the user is typing stays collapsed;
        // otherwise it expands.
        val display: GLogoDisplay = if (s == null) {
            GLogoDisplay.EXPANDED
        } else if (isTyping) {
            GLogoDisplay.COLLAPSED
        } else {
            GLogoDisplay.EXPANDED
        }
        // The inline-alert counter only rises when the logo expands while the IA sheet is closed.
        if (display == GLogoDisplay.EXPANDED && !iaSheetLifecycle.isOpen()) {
            activeSessionCounterTracker.incrementCounter(ActiveSessionCounter.Alert.ShownInline)
        }
        // Tap-to-apply and widget customization default to enabled, the seen flags to false, so a
        // fresh store gives the first-time modes.
        val showTapToApply: Boolean = appDataStore.read(AppDataStore.TAP_TO_APPLY_ENABLED, true)
        val customizeWidget: Boolean = appDataStore.read(AppDataStore.WIDGET_CUSTOMIZATION_ENABLED, true)
        val isNewFsr: Boolean
        // Only a full-sentence rewrite that has never been seen counts as a new FSR.
        if (f.suggestion != null && f.suggestion.isFullSentenceRewrite) {
            isNewFsr = !appDataStore.read(AppDataStore.FSR_SUGGESTION_SEEN, false)
        } else {
            isNewFsr = false
        }
        val seenWidgetCustomization: Boolean = appDataStore.read(AppDataStore.WIDGET_CUSTOMIZATION_SEEN, false)
        val mode: SuggestionMode
        // Modes are tried in order FSR, TAP_TO_APPLY, WIDGET_CUSTOMIZATION, NONE; e.g. a first FSR
        // gives FSR and stores the seen flag, so the next FSR, expanded with both flags on, gives
        // TAP_TO_APPLY.
        if (isNewFsr) {
            mode = SuggestionMode.FSR
            appDataStore.update(AppDataStore.FSR_SUGGESTION_SEEN, true)
        } else if (showTapToApply && customizeWidget && display == GLogoDisplay.EXPANDED) {
            mode = SuggestionMode.TAP_TO_APPLY
        } else if (!seenWidgetCustomization) {
            mode = SuggestionMode.WIDGET_CUSTOMIZATION
            appDataStore.update(AppDataStore.WIDGET_CUSTOMIZATION_SEEN, true)
        } else {
            mode = SuggestionMode.NONE
        }
        modeState.value = modeState.value.copy(type = mode)
        isExpanded = false
        gLogoStateController.setDisplay(display)
        // A fresh Suggestion is built with the updated flag computed here, replacing whatever flag
        // the incoming one carried.
        return currentState().copy(Suggestion(s, f.items, updated))
    }

    /**
     * Shared path for actions that open the logo: clears expansion and menu, expands the display
     * and restarts the auto-dismiss only when asked.
     */
    fun openWithAction(action: GLogoAction, restartPending: Boolean): GLogoState {
        isExpanded = false
        setMenu(currentMenu().copy(0))
        gLogoStateController.setDisplay(GLogoDisplay.EXPANDED)
        if (restartPending) {
            restartPendingJob()
        }
        return currentState().copy(action)
    }

    /**
     * Opens the assistant sheet and tags the redirect FSR for a full-sentence rewrite, otherwise
     * MULTIPLE_SUGGESTIONS, which also covers a null suggestion.
     */
    override fun onRedirectClick(suggestion: WellaroSuggestion?) {
        iaSheetLifecycle.send(OpenSheet(AssistantScreen()))
        eventTracker.trackEvent(
            AlpacaEvent.AlertInLineRedirectClickEvent(
                if (suggestion != null && suggestion.isFullSentenceRewrite) {
                    AlpacaEvent.AlertInLineRedirectClickEvent.RedirectType.FSR
                } else {
                    AlpacaEvent.AlertInLineRedirectClickEvent.RedirectType.MULTIPLE_SUGGESTIONS
                }
            )
        )
    }

    /**
     * Battery and feedback answers are reported in a coroutine while the matching screen opens at
     * once if accepted; a declined sign-in collapses the logo; a declined suggestion prompt
     * dismisses through handleAction; any event not matched must be ReloginClick or
     * NoWhenBranchMatchedException is thrown.
     */
    override fun onEvent(event: GLogoEvent) {
        if (event is BatteryPrompt) {
            val enableFsr = event.accepted
            viewModelScope.launch {
                alpacaActionMonitor.onBatteryPromptAnswered(enableFsr)
            }
            if (enableFsr) {
                openActivity(AppScreen.BATTERY_PERMISSION)
            }
        } else if (event is FeedbackPrompt) {
            val isOpen = event.accepted
            viewModelScope.launch {
                alpacaActionMonitor.onFeedbackPromptAnswered(isOpen)
            }
            if (isOpen) {
                openActivity(AppScreen.FEEDBACK)
            }
        } else if (event is SignInPrompt) {
            val open = event.accepted
            if (open) {
                context.startActivity(signInNudgeUseCase.intent)
            } else {
                gLogoStateController.setDisplay(GLogoDisplay.COLLAPSED)
            }
        } else if (event is SuggestionPrompt) {
            val collapseSheet = event.accepted
            if (collapseSheet) {
                iaSheetLifecycle.send(OpenSheet(AssistantScreen()))
            } else {
                viewModelScope.launch {
                    handleAction(Dismiss)
                }
            }
        } else if (event is QuickReplyOption) {
            val option = event.option
            viewModelScope.launch {
                quickReplyBridge.select(option)
            }
        } else if (event is IgnoredAppClick) {
            logI { "Opening ignored app settings" }
            openActivity(AppScreen.IGNORED_APP)
        } else {
            if (event !is ReloginClick) {
                throw NoWhenBranchMatchedException()
            }
            viewModelScope.launch {
                alpacaReloginUseCase.relogin()
            }
        }
    }

    /**
     * The drag tracker is injected state, so it is returned to idle and not dragging before the
     * jobs are cancelled and the controller is told GLogoCleared.
     */
    override fun onCleared() {
        super.onCleared()
        logI { "GLogoViewModel cleared" }
        dragTracker.dragState.update { DragIdle }
        dragTracker.isDragging.update { false }
        pendingJob?.cancel(null)
        sessionJob?.cancel(null)
        gLogoStateController.dispatch(GLogoCleared)
    }

    override fun onOpenSettings() {
        openActivity(AppScreen.APP_SETTINGS)
    }

    /**
     * The tracker is updated synchronously and the position store in a coroutine; with no position
     * store only the tracker changes.
     */
    override fun onStateChanged(state: DragState) {
        dragTracker.dragState.update { state }
        viewModelScope.launch {
            gLogoPositionStore?.onDragStateChanged(state)
        }
    }

    /**
     * The suggestion mode is cleared every time, but the appearance screen opens only when
     * isDarkTheme is true.
     */
    override fun onAppearanceChanged(isDarkTheme: Boolean) {
        onClick()
        if (isDarkTheme) {
            openActivity(AppScreen.APPEARANCE)
        }
    }

    /**
     * Word selection and replacement both suspend in the prompt handler, so each is launched in
     * the view model scope.
     */
    override fun onWordSelected(index: Int, word: String) {
        viewModelScope.launch {
            promptActionsHandler.selectWord(index, word)
        }
    }
}
