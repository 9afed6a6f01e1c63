/*
 * Turns widget service and session lifecycle signals into tracking data: session start and end
 * reports, alert counters, app exit events and the package of the focused view. start() registers
 * every collector with ServiceLifecycle, so each one runs in the scope handed out for its state.
 * The focused-view collector writes currentFocusedView. onSessionEnd() later reads it, together
 * with keyboard status, logo position and stored session flags, to build a SessionEndResult for
 * WidgetSessionTracker. Alert events only bump counters in WidgetCounterTracker.
 */
package com.wellaro.widget.tracking.gnar

import android.os.Build
import com.wellaro.infra.experiment.Gated
import com.wellaro.infra.lifecycle.ServiceLifecycle
import com.wellaro.infra.lifecycle.ServiceState.Service
import com.wellaro.infra.lifecycle.ServiceState.Session
import com.wellaro.sdk.WellaroAlertStrategy
import com.wellaro.sdk.core.alerts.AlertEvent
import com.wellaro.tracking.ProcessExitTracker
import com.wellaro.tracking.ProcessExitTracker.Companion.getReasonString
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import appdata.AppDataStore
import features.WidgetFeature
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import keyboard.KeyboardStatus
import keyboard.KeyboardTracker
import glogo.GLogoPosition
import glogo.GLogoPositionTracker
import accessibility.AccessibilityViewTracker
import accessibility.FocusedView

class WidgetGnarMonitor(
    private val widgetSessionTracker: WidgetSessionTracker,
    private val alertStrategy: WellaroAlertStrategy,
    private val serviceLifecycle: ServiceLifecycle,
    private val eventTracker: EventTracker<AlpacaEvent>,
    private val processExitTracker: ProcessExitTracker,
    private val counterTracker: WidgetCounterTracker,
    private val gLogoPositionTracker: GLogoPositionTracker,
    private val keyboardTracker: KeyboardTracker,
    private val appDataStore: AppDataStore,
    private val accessibilityViewTracker: AccessibilityViewTracker,
    private val gated: Gated,
) {
    /**
     * Stays null until the focused-view flow first emits, and in that case session end reports
     * DEFAULT_PACKAGE.
     */
    private var currentFocusedView: FocusedView? = null

    fun start() {
        monitorSessionLifecycle()
        monitorAlertEvents()
        monitorFocusedView()
        // Exit tracking is registered only on API level R (30) and above. On older devices no
        // AppExitEvent is ever sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            monitorCrashes()
        }
    }

    private fun monitorAlertEvents() {
        serviceLifecycle.repeatOnState(Session.Started) { scope ->
            alertStrategy.alertEvents()
                .onEach { trackAlertEvent(it) }
                .launchIn(scope)
        }
    }

    private fun monitorCrashes() {
        serviceLifecycle.repeatOnState(Service.Created) { scope ->
            processExitTracker.recentProcessExits
                .onEach { exits ->
                    exits.forEach { info ->
                        eventTracker.trackEvent(
                            AlpacaEvent.AppExitEvent(
                                info.getReasonString(),
                                info.processName,
                                info.timestamp
                            )
                        )
                    }
                }
                .launchIn(scope)
            // The collector on recentProcessExits is attached before fetch() is launched, so exits
            // produced by the fetch go to that collector and are turned into one AppExitEvent
            // each.
            scope.launch {
                processExitTracker.fetch()
            }
        }
    }

    private fun monitorFocusedView() {
        serviceLifecycle.repeatOnState(Service.Created) { scope ->
            accessibilityViewTracker.focusedView
                .onEach { currentFocusedView = it }
                .launchIn(scope)
        }
    }

    private fun monitorSessionLifecycle() {
        serviceLifecycle.repeatOnState(Session.Started) {
            widgetSessionTracker.onSessionStart()
        }

        // The session-end work runs in the scope from Service.Created, not in one tied to
        // Session.Stopped, because onSessionEnd() suspends and needs a coroutine.
        serviceLifecycle.doOnState(Service.Created) { scope ->
            serviceLifecycle.repeatOnState(Session.Stopped) {
                scope.launch {
                    onSessionEnd()
                }
            }
        }
    }

    private suspend fun onSessionEnd() {
        // keyboardDismissed is computed from the flag as it stands before put() runs. It is true
        // only when the keyboard status is DEFAULT and SESSION_FLAG is false or absent.
        val keyboardDismissed = keyboardTracker.keyboardStatus == KeyboardStatus.DEFAULT &&
                !appDataStore.get(AppDataStore.SESSION_FLAG, false)
        if (keyboardDismissed) {
            appDataStore.put()
        }
        // Stores the session end time only once, while no time has been recorded yet.
        if (appDataStore.get(AppDataStore.SESSION_FLAG, false) &&
            appDataStore.get(AppDataStore.LAST_SESSION_END, -1L).toInt() == -1
        ) {
            appDataStore.update(AppDataStore.LAST_SESSION_END, System.currentTimeMillis())
        }

        // The reason is ALPACA_DISMISSED when isAlpacaHidden is true, and KEYBOARD_DISMISSED
        // otherwise.
        val result = WidgetSessionTracker.SessionEndResult(
            if (keyboardTracker.isAlpacaHidden) {
                AlpacaEvent.SessionEndEvent.SessionEndReason.ALPACA_DISMISSED
            } else {
                AlpacaEvent.SessionEndEvent.SessionEndReason.KEYBOARD_DISMISSED
            },
            toWidgetPosition(gLogoPositionTracker.position.value),
            keyboardTracker.inlineRenderType,
            keyboardDismissed,
            if (gated.isEnabled(WidgetFeature.GLOBAL_WIDGET)) {
                currentFocusedView?.packageName ?: DEFAULT_PACKAGE
            } else {
                DEFAULT_PACKAGE
            },
        )
        widgetSessionTracker.onSessionEnd(result)
        // Resetting to DEFAULT after reporting means the next session end starts from DEFAULT
        // unless the tracker changes the status in between.
        keyboardTracker.keyboardStatus = KeyboardStatus.DEFAULT
    }

    private fun toWidgetPosition(position: GLogoPosition):
            AlpacaEvent.SessionEndEvent.WidgetPosition {
        // Maps by constant name, so a GLogoPosition named X becomes WidgetPosition.X. A name with
        // no matching WidgetPosition constant makes valueOf throw IllegalArgumentException.
        return AlpacaEvent.SessionEndEvent.WidgetPosition.valueOf(position.name)
    }

    private fun trackAlertEvent(event: AlertEvent) {
        // Each matched event adds one to each listed counter, so an Ignored event bumps two
        // counters. Any other type adds nothing here.
        when (event) {
            is AlertEvent.Added -> listOf(
                AlpacaEvent.SessionEndEvent.PropertyName.ALERTS_RECEIVED_COUNT
            )

            is AlertEvent.Accepted -> listOf(
                AlpacaEvent.SessionEndEvent.PropertyName.ALERTS_APPLIED_COUNT
            )

            is AlertEvent.Ignored -> listOf(
                AlpacaEvent.SessionEndEvent.PropertyName.ALERTS_IGNORED_COUNT,
                AlpacaEvent.SessionEndEvent.PropertyName.ALERTS_IGNORED_BY_DELETE_COUNT
            )

            else -> emptyList()
        }.forEach { counterTracker.incrementCounter(it) }

        // A Reset event adds its actionableAlertsCount rather than one. For example, a Reset
        // carrying 3 raises ACTIONABLE_ALERTS_COUNT by 3.
        if (event is AlertEvent.Reset) {
            counterTracker.incrementCounter(
                AlpacaEvent.SessionEndEvent.PropertyName.ACTIONABLE_ALERTS_COUNT,
                event.actionableAlertsCount
            )
        }
    }

    companion object {
        private const val DEFAULT_PACKAGE = "NO_PACKAGE_FOUND"
    }
}
