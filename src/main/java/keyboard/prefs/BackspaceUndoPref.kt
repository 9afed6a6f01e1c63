/*
 * Builds the toggle keyed "backspace-to-undo-auto-correction", with no description. Its default is
 * on unless the settings' experiments place BackspaceToUndoExperiment in the TEST variant, checked
 * again on every invoke.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import experiments.Experiments.BackspaceToUndoExperiment
import settingsitems.SettingsItem.KeyedItem

private class BackspaceUndoPref(private val settings: KeyboardSettings) : Function0<KeyedItem> by {
    KeyedItem.ToggleItem(
            key = "backspace-to-undo-auto-correction",
            title = R.string.settings_typing_backspace_to_undo_autocorrection,
            description = null,
            defaultValue = settings.experiments.get(BackspaceToUndoExperiment.instance) != BackspaceToUndoExperiment.Variant.TEST
    )
}
