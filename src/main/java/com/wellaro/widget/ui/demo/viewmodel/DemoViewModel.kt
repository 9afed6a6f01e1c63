/*
 * Runs a product-education demo screen that starts at the INTRO step, kept in Compose state. At
 * creation it records a page-show event if the saved state flags onboarding. It then listens to
 * keyboard visibility and alert-list changes through one merged flow collected in viewModelScope.
 * Clicking Done records a button-click event, and cleanup when the view model is cleared runs in
 * the injected nonObservingScope instead of viewModelScope.
 */
package com.wellaro.widget.ui.demo.viewmodel

import alerts.AlertDataStore
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appdata.AppDataStore
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import demo.DemoActions
import demostate.DemoState
import demostate.DemoStep
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import keyboard.DefaultKeyboardSubsetTracker
import keyboard.KeyboardSubsetTracker
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
internal class DemoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val appDataStore: AppDataStore,
    alertDataStore: AlertDataStore,
    private val eventTracker: EventTracker<AlpacaEvent>,
    private val keyboardTracker: KeyboardSubsetTracker,
    private val nonObservingScope: NonObservingScope,
) : ViewModel(), DemoActions {

    private val _state = mutableStateOf(DemoState(DemoStep.INTRO))

    init {
        // The key may be absent and so read as null, which counts as false; the show event is
        // tracked only when the flag is stored as true.
        val onboarding: Boolean? = savedStateHandle["onboarding"]
        if (onboarding ?: false) {
            eventTracker.trackEvent(AlpacaEvent.ProductEducationPageShowEvent())
        }

        // The cast throws ClassCastException if any other KeyboardSubsetTracker implementation is
        // injected, because keyboardEvents is read from the concrete type.
        val keyboardEvents = (keyboardTracker as DefaultKeyboardSubsetTracker).keyboardEvents
            .onEach(::onKeyboardEvent)
        // Alert changes are debounced by one second before they are handled.
        val alertChanges = combine(alertDataStore.refreshes.onEach { }, alertDataStore.alerts) { _, alerts -> alerts }
            .debounce(TimeUnit.SECONDS.toMillis(1L))
            .onEach(::onAlertsChanged)
        // combine emits only after both refreshes and alerts have emitted once, and each refresh
        // re-sends the latest alert list. A burst of refreshes within the debounce window
        // therefore reaches onAlertsChanged once.
        merge(keyboardEvents, alertChanges).launchIn(viewModelScope)
    }

    @Suppress("EmptyFunctionBlock")
    override fun onDoneClicked() {
        // The click is tracked synchronously, before any coroutine is launched, so it is recorded
        // even if the scope is cancelled.
        eventTracker.trackEvent(
            AlpacaEvent.ProductEducationButtonClickEvent(
                AlpacaEvent.ProductEducationButtonClickEvent.InputType.DONE
            )
        )
        viewModelScope.launch {
        }
    }

    override fun onContinueClicked() {
        viewModelScope.launch {
        }
    }

    override fun onCleared() {
        super.onCleared()
        nonObservingScope.launch {
        }
    }

    private fun onKeyboardEvent(isShown: Boolean) {
    }

    private fun onAlertsChanged(alerts: List<*>) {
    }
}
