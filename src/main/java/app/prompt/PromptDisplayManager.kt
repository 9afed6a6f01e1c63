/*
 * Holds the single top-bar prompt state and drives it from update events and swipe callbacks. On
 * each session start it observes the session's flows in the scope imeStateProvider supplies, and
 * on session stop it resets the state to Idle. Update events become Display states via showPrompt,
 * swipe-up runs the prompt's action with tracking, and onDismissed resets the state.
 */
package app.prompt

import co.quavinia.fleksy.core.bus.text.TypingMonitor
import com.wellaro.infra.ext.className
import com.wellaro.infra.ext.logD
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import app.inappupdate.InAppUpdateManager
import app.inappupdate.UpdateEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import prompt.rate.RateAppPromptDisplayUseCase
import ui.swipe.SwipeListener

class PromptDisplayManager(
    internal val typingMonitor: TypingMonitor,
    internal val rateAppPromptDisplayUseCase: RateAppPromptDisplayUseCase,
    internal val inAppUpdateManager: InAppUpdateManager,
    private val imeStateProvider: ImeStateProvider,
    internal val gnarTracker: GnarTracker
) : SwipeListener {

    /**
     * Starts Idle; showPrompt and dismiss overwrite it, so a new prompt replaces the current one
     * rather than queuing.
     */
    internal val mutableState = MutableStateFlow<PromptState>(PromptState.Idle)

    internal val state = mutableState.asStateFlow()

    init {
        // The block receives a CoroutineScope, since observeFlows is an extension on it, so the
        // flows are collected in that scope.
        imeStateProvider.repeatOnState(ImeState.Session.Started) {
            it.observeFlows()
        }

        imeStateProvider.repeatOnState(ImeState.Session.Stopped) {
            dismiss()
        }
    }

    private fun CoroutineScope.observeFlows() {
        // The rate-app, update and typing flows of the session.
        ObserveFlowsBlock(this@PromptDisplayManager).invoke(this)
    }

    internal fun CoroutineScope.observeUpdatePromptDisplay() {
        // launchIn binds collection to the receiver scope, so it stops when that scope is
        // cancelled.
        inAppUpdateManager.updateEvents
            .onEach { event ->
                when (event) {
                    is UpdateEvent.RequestUpdate -> {
                        showPrompt(PromptType.RequestUpdate(event.updateType, event.updateInfo))

                        gnarTracker.trackEvent(Event.OutdatedAppPromptShowEvent("TOP_BAR"))

                    }
                    UpdateEvent.InstallUpdate -> showPrompt(PromptType.InstallUpdate)
                }
            }
            .launchIn(this)
    }

    internal fun showPrompt(type: PromptType) {
        // Update prompts cover the whole top bar: InstallUpdate gives Display(InstallUpdate,
        // true), while RateApp gives Display(RateApp, false). As an exhaustive when over the
        // sealed type, a new PromptType must be classified here to compile.
        val coversFullTopBar = when (type) {
            PromptType.RateApp, PromptType.NoPrompt -> false
            PromptType.InstallUpdate, is PromptType.RequestUpdate -> true
        }

        logD(this, "Displaying ${type.className} prompt")
        mutableState.value = PromptState.Display(type, coversFullTopBar)
    }

    private fun dismiss() {
        logD(this, "Reset prompt state")
        mutableState.value = PromptState.Idle
    }

    override fun onSwipeUp(type: PromptType) {
        when (type) {
            PromptType.NoPrompt -> Unit
            PromptType.InstallUpdate -> {
                // Completes the update, then detaches inAppUpdateManager as a listener. This
                // method leaves the state as it is; onDismissed resets it.
                inAppUpdateManager.appUpdateManager.completeUpdate()
                inAppUpdateManager.appUpdateManager.unregisterListener(inAppUpdateManager)
            }
            is PromptType.RequestUpdate -> {
                // Starts the update flow for the offered update.
                inAppUpdateManager.requestUpdate(type.updateInfo)

                gnarTracker.trackEvent(Event.OutdatedAppButtonClickEvent("TOP_BAR"))
            }
            PromptType.RateApp -> {
                rateAppPromptDisplayUseCase.openRateAppScreen()

                gnarTracker.trackEvent(Event.RatingButtonClickEvent())
            }
        }

    }

    override fun onDismissed(type: PromptType) {
        when (type) {
            PromptType.RateApp -> {
                // A dismissed rate prompt bumps the use case's typingCount before the state is
                // reset.
                rateAppPromptDisplayUseCase.typingCount++
            }
            PromptType.NoPrompt, PromptType.InstallUpdate, is PromptType.RequestUpdate -> Unit
        }
        dismiss()
    }
}
