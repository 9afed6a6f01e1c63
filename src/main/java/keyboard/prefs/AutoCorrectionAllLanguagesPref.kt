/*
 * Builds the toggle keyed "pref_key_auto_correction_for_all_languages" each time it is invoked.
 * Its default comes from the settings' experiments: on unless the NonEnAutocorrectionExperiment
 * variant is TEST.
 */
package keyboard.prefs

import com.wellaro.android.keyboard.R
import experiments.Experiments.NonEnAutocorrectionExperiment
import settingsitems.SettingsItem.KeyedItem

private class AutoCorrectionAllLanguagesPref(private val settings: KeyboardSettings) : Function0<KeyedItem> by {
    /**
     * The experiment lookup runs on every invoke, not at construction.
     */
    KeyedItem.ToggleItem(
        key = "pref_key_auto_correction_for_all_languages",
        title = R.string.settings_dictionnary_autocorrection_for_all_languages,
        description = R.string.settings_dictionnary_autocorrection_for_all_languages_description,
        defaultValue = settings.experiments.get(NonEnAutocorrectionExperiment.instance) != NonEnAutocorrectionExperiment.Variant.TEST
    )
}
