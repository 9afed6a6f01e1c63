/*
 * Sends a page-show event for the settings group a screen reports and skips a repeat of the last
 * reported group. It also exposes its injected tracker, settings manager, dispatcher provider and
 * settings store for the fragment to use.
 */
package com.wellaro.host.settings

import androidx.lifecycle.ViewModel
import app.settings2.SettingsManager
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import keyboard.settings.SettingsGroups
import keyboard.settings.SettingsSource

class SettingsViewModel(
    val tracker: GnarTracker,
    val settingsManager: SettingsManager,
    val dispatcher: DispatcherProvider,
    val settingsStore: SettingsSource
) : ViewModel() {

    /**
     * Null until the first call, so the first group always gets past the check.
     */
    private var selectedGroup: SettingsGroups.SettingsGroupName? = null

    fun setSettingGroup(groupName: SettingsGroups.SettingsGroupName) {
        // This keeps one page-show event per change of group. KEYBOARD then KEYBOARD tracks once.
        // KEYBOARD, WELLARO, KEYBOARD tracks three times.
        if (selectedGroup == groupName) return

        when (groupName) {
            SettingsGroups.SettingsGroupName.KEYBOARD ->
                tracker.trackEvent(
                    Event.KeyboardLookAndFeelPageShowEvent(
                        Event.KeyboardLookAndFeelPageShowEvent.Placement.SETTINGS,
                    ),
                )

            SettingsGroups.SettingsGroupName.WELLARO ->
                tracker.trackEvent(Event.WellaroSettingsPageShowEvent())

            // This group tracks nothing but is still stored, so KEYBOARD, ADJUST_KEYBOARD,
            // KEYBOARD tracks KEYBOARD twice.
            SettingsGroups.SettingsGroupName.ADJUST_KEYBOARD -> {
                //nothing
            }
        }

        // Stored after tracking, so a later call with the same group returns early.
        selectedGroup = groupName
    }
}
