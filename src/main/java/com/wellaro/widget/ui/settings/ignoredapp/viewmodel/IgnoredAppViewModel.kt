/*
 * Backs the ignored-apps settings screen. It holds a Compose UI state, a search query flow and a
 * URL flow, and it exposes a list built by combining the monitor's three state flows and then
 * filtering it by the debounced query. Construction runs in declaration order: searchQuery must
 * exist before filteredApps reads it. The init block then logs a page-show event with counts from
 * the data store and starts a debounced collector of the monitor's state. User toggles are written
 * to the data store in coroutines on viewModelScope.
 */
package com.wellaro.widget.ui.settings.ignoredapp.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apps.IgnoredApp
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.widget.service.ignoredapp.pojo.IgnoredAppsPojo
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import datastore.IgnoredAppsDataStore
import ignoredapps.AppSearchFilter
import ignoredapps.IgnoredAppsStateCollector
import ignoredapps.IgnoredAppsStateCombiner
import ignoredapps.IgnoredAppsUiState
import ignoredapps.UrlChangeAction
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import listeners.UrlChangeListener
import logging.LogMessageSupplier
import monitor.V2GestureSettingsMonitor

@OptIn(FlowPreview::class)
public class IgnoredAppViewModel(
    public val ignoredAppsDataStore: IgnoredAppsDataStore,
    public val eventTracker: EventTracker<AlpacaEvent>,
    public val v2GestureSettingsMonitor: V2GestureSettingsMonitor,
    public val timeProvider: DefaultTimeProvider
) : ViewModel(), UrlChangeListener {
    /**
     * Structural equality means that assigning a state equal to the current one does not trigger
     * recomposition.
     */
    public val uiState: MutableState<IgnoredAppsUiState> =
        mutableStateOf(IgnoredAppsUiState(false, emptyList(), emptyList(), true), structuralEqualityPolicy())
    /**
     * Starts empty, so the filter sees an empty query until the user types.
     */
    public val searchQueryState: MutableStateFlow<String> = MutableStateFlow("")
    public val searchQuery: StateFlow<String> = searchQueryState.asStateFlow()

    // The monitored app list, filtered by the debounced search query.
    public val filteredApps = run {
        // SharingStarted.Eagerly begins combining at once in the monitor's own scope. Until the
        // first combined value arrives, value is the empty list.
        val v2Settings = combine(
            v2GestureSettingsMonitor.appsState,
            v2GestureSettingsMonitor.settingsState,
            v2GestureSettingsMonitor.updatesState,
            LogMessageSupplier(v2GestureSettingsMonitor, null)
        ).stateIn(v2GestureSettingsMonitor.scope, SharingStarted.Eagerly, emptyList())
        // Only a query that stays unchanged for 500 ms passes through. For example, typing a then
        // b within 500 ms emits only ab, 500 ms after the last key.
        val combinedFlow = searchQuery.debounce(500L)
        // The initial value is read once, here. If the monitor flows have not combined yet, it is
        // the empty list.
        combinedFlow.combine(v2Settings, AppSearchFilter(3, 0, null))
            .stateIn(viewModelScope, SharingStarted.Eagerly, v2Settings.value)
    }
    public val urlState: MutableStateFlow<String> = MutableStateFlow("")
    public val urlFlow: StateFlow<String> = urlState.asStateFlow()

    init {
        // Reads the current value once, as a snapshot at construction. Later changes do not
        // re-send the event.
        val ignoredApps = ignoredAppsDataStore.state
        val enabledCount = ignoredApps.value.ignoredAppList.count { !it.isDisabled }
        // For example, three stored entries with one disabled give enabledCount 2 and
        // disabledCount 1.
        val disabledCount = ignoredApps.value.ignoredAppList.count { it.isDisabled }
        eventTracker.trackEvent(AlpacaEvent.AppSettingsPageShowEvent(enabledCount, disabledCount))
        // The 200 ms debounce collapses a burst of changes from the three monitor flows into one
        // emission.
        val settingsChangeFlow = combine(
            v2GestureSettingsMonitor.appsState,
            v2GestureSettingsMonitor.settingsState,
            v2GestureSettingsMonitor.updatesState,
            IgnoredAppsStateCombiner(this, null)
        ).debounce(200L)
        // launchIn ties the collection to viewModelScope, so it stops when the view model is
        // cleared.
        settingsChangeFlow.onEach(IgnoredAppsStateCollector(this, null)).launchIn(viewModelScope)
    }

    /**
     * The user's switch for one app: an ignored app's fields are skipped by the assistant; switching
     * it back keeps the entry, disabled.
     */
    public fun onAppToggled(packageName: String, ignored: Boolean) {
        // The flag is inverted: ignored=true stores an entry with isDisabled=false.
        val app = IgnoredApp(packageName, isDisabled = !ignored)
        viewModelScope.launch {
            ignoredAppsDataStore.update { stored ->
                val list = stored.ignoredAppList
                // Matching is by package name. With stored list [a, b], toggling b off gives [a, b
                // disabled]. Toggling an unknown c on appends it, giving [a, b, c].
                IgnoredAppsPojo(if (list.any { it.packageName == packageName }) list.map { if (it.packageName == packageName) app else it } else list + app)
            }
        }
    }

    override fun onUrlChanged(url: String) {
        // Each call starts its own coroutine for the given URL on viewModelScope.
        viewModelScope.launch(block = UrlChangeAction(this, url, null))
    }
}
