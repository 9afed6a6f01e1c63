package com.wellaro.host

import androidx.lifecycle.ViewModel
import app.settings2.SettingsManager
import host.navigation.NavigationEvent
import host.navigation.ViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import notification.NotificationDispatcher

/**
 * The main screen's state shared by its fragments: the destination waiting to be shown (set by
 * the permission listeners and navigation jobs) and the UI events such as a denied permission.
 */
class MainActivityViewModel(
    val settingsManager: SettingsManager,
    val notificationDispatcher: NotificationDispatcher,
) : ViewModel() {

    val pendingDestinationSource = MutableStateFlow<ViewState>(ViewState.Idle)
    val pendingDestination: StateFlow<ViewState> = pendingDestinationSource

    val uiStateSource = MutableStateFlow<NavigationEvent>(NavigationEvent.Dismissed)
    val uiState: StateFlow<NavigationEvent> = uiStateSource
}
