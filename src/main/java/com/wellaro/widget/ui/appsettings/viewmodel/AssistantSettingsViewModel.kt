/*
 * Backs the assistant settings screen by exposing Compose state for the notification, toggle,
 * dialect and pending-change flags, together with configuration flows from the CAPI repository. At
 * construction, init starts three collectors in viewModelScope: notification lifecycle events
 * re-read the notification setting, action-card emissions replace toggleState, and distinct
 * user-info changes refresh the dialect. Each toggle callback first checks its allowed flag, then
 * writes through the controller, repository or notification manager and tracks an event. When
 * notifications are switched on without permission, a signal is emitted on actionFlow, which is
 * handed to actionHandler.
 */
package com.wellaro.widget.ui.appsettings.viewmodel

import C7.FsrStateFlow
import I.PermissionHelper
import I9.ActionCardStateManager
import M7.WellaroNotificationManager
import M7.NotificationLifecycleTracker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.sdk.core.capi.config.CapiConfigRepository
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import d7.PreferenceKeys
import e3.PreferenceStore
import g7.DialectManager
import g7.Dialects
import i7.ActionHandler
import i9.ActionCardFilter
import j6.ActivityIntentProvider
import k8.AssistantSettingsListener
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import l7.PermissionMonitor
import m8.DialectState
import m8.ToggleState
import u7.AlpacaController
import u7.WellaroState

class AssistantSettingsViewModel(
    notificationLifecycleTracker: NotificationLifecycleTracker,
    private val permissionHelper: PermissionHelper,
    private val wellaroNotificationManager: WellaroNotificationManager,
    private val alpacaController: AlpacaController,
    private val eventTracker: EventTracker,
    private val actionCardStateManager: ActionCardStateManager,
    private val dialectManager: DialectManager,
    private val activityIntentProvider: ActivityIntentProvider,
    private val permissionMonitor: PermissionMonitor,
    private val preferenceStore: PreferenceStore,
    private val capiConfigRepository: CapiConfigRepository,
    private val userInfoProvider: UserInfoProvider
) : AssistantSettingsListener, ViewModel() {

    /**
     * Because of the one-slot extra buffer with DROP_OLDEST, emit never suspends, and repeated
     * requests collapse into one pending signal. With no subscriber, a plain SharedFlow without
     * replay drops the emission.
     */
    private val actionFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Receives the private actionFlow and this listener; the screen gets permission-request
     * signals only through this object.
     */
    val actionHandler = ActionHandler(actionFlow, this, 6)

    val notificationsEnabled = mutableStateOf(false)
    val isFsrAllowed = capiConfigRepository.isFsrAllowed
    val fsrStateFlow = FsrStateFlow(capiConfigRepository.fsrState, 13)
    val cheetahState = capiConfigRepository.cheetahState
    /**
     * Both flags start false and stay so until the ActionCardFilter collector in init emits its
     * first value.
     */
    val toggleState = mutableStateOf(ToggleState(wellaroEnabled = false, showOfflineBanner = false))
    /**
     * Set to true only when the Wellaro toggle is used while disallowed. It is lowered in
     * updateNotificationsEnabled.
     */
    val pendingChange = mutableStateOf(false)

    /**
     * Shows the default name until updateDialect runs. Later updates replace only selectedName and
     * reuse this dialect list.
     */
    val dialectState = mutableStateOf(
        DialectState(
            selectedName = "English US",
            dialects = Dialects.all
        )
    )

    init {
        notificationLifecycleTracker
            .events
            .onEach { updateNotificationsEnabled() }
            .launchIn(viewModelScope)

        ActionCardFilter(actionCardStateManager.actionCards.asSharedFlow(), 1)
            .onEach { toggleState.value = it }
            .launchIn(viewModelScope)

        // distinctUntilChanged skips equal consecutive user-info values, so the dialect is not
        // re-queried when nothing changed.
        userInfoProvider
            .userInfoFlow
            .distinctUntilChanged()
            .onEach { updateDialect() }
            .launchIn(viewModelScope)
    }

    private suspend fun updateNotificationsEnabled() {
        // Suspends until the action-card manager reports ready, before toggleState is read below.
        actionCardStateManager.awaitReady()
        // This step can only keep or clear the flag, never set it. For example, pending true with
        // showOfflineBanner false becomes false, while pending false stays false.
        if (pendingChange.value) {
            pendingChange.value = toggleState.value.showOfflineBanner
        }
        // Without notification permission the result is false whatever is stored. With permission,
        // a missing preference also reads as false.
        notificationsEnabled.value =
            if (wellaroNotificationManager.permissions.hasPermission()) {
                wellaroNotificationManager.lifecycleTracker.dataStore.get(PreferenceKeys.notificationsKey, false)
            } else {
                false
            }
    }

    private suspend fun updateDialect() {
        val dialect = dialectManager.currentDialect().dialectKey.value

        // Falls back to the untranslated default name when the key is unknown
        val current = Dialects[dialect] ?: "English US"
        dialectState.value = DialectState(
            selectedName = current,
            dialects = dialectState.value.dialects
        )
    }

    override fun onWellaroToggled(enabled: Boolean, allowed: Boolean) {
        // A disallowed toggle changes no Wellaro state and tracks no event; it only marks a
        // pending change.
        if (allowed) {
            if (enabled) {
                alpacaController.setWellaroState(WellaroState.WELLARO_ON)
                trackSettingsEvent(AlpacaEvent.WellaroAppSettingsEvent.Value.TURN_ON)
            } else {
                alpacaController.setWellaroState(WellaroState.WELLARO_OFF)
                trackSettingsEvent(AlpacaEvent.WellaroAppSettingsEvent.Value.TURN_OFF)
            }
        } else {
            pendingChange.value = true
        }
    }

    private fun trackSettingsEvent(actionValue: AlpacaEvent.WellaroAppSettingsEvent.Value) {
        val event = AlpacaEvent.WellaroAppSettingsEvent(actionValue)
        eventTracker.trackEvent(event)
    }

    override fun onFsrToggled(enabled: Boolean, allowed: Boolean) {
        if (!allowed) return
        // The repository write runs asynchronously, so the click event below is tracked before the
        // write completes.
        viewModelScope.launch { capiConfigRepository.setFsrEnabled(enabled) }
        eventTracker.trackEvent(
            AlpacaEvent.FsrToggleClickEvent(
                if (enabled) AlpacaEvent.State.ON else AlpacaEvent.State.OFF
            )
        )
    }

    override fun onCheetahToggled(enabled: Boolean, allowed: Boolean) {
        if (!allowed) return
        // Only the repository value changes here; no event is tracked for this toggle.
        viewModelScope.launch { capiConfigRepository.setCheetahEnabled(enabled) }
    }

    override fun onDialectSelected(dialect: String) {
        // Inside one coroutine, setDialect finishes before updateDialect reads the current
        // dialect, so the new selection is shown.
        viewModelScope.launch {
            dialectManager.setDialect(dialect)
            updateDialect()
        }
    }

    override fun onNotificationToggled(enabled: Boolean, allowed: Boolean) {
        if (!allowed) return

        // The click is tracked before the outcome is known, so it is also recorded when the result
        // is only a permission request.
        eventTracker.trackEvent(
            AlpacaEvent.NotificationToggleClickEvent(
                if (enabled) AlpacaEvent.State.ON else AlpacaEvent.State.OFF
            )
        )

        if (!enabled) {
            wellaroNotificationManager.setEnabled(false)
            wellaroNotificationManager.cancelNotification()
            wellaroNotificationManager.setEnabled(false)
            notificationsEnabled.value = false
        } else if (permissionHelper.hasPermission()) {
            // The UI flag is set before the manager is enabled, so the switch reflects the choice
            // right away.
            notificationsEnabled.value = true
            wellaroNotificationManager.setEnabled(true)
        } else {
            // Asks the screen to request the notification permission
            viewModelScope.launch { actionFlow.emit(Unit) }
        }
    }

}
