/*
 * Builds the keyboard feedback and voice-input preference screen from an XML resource, then
 * removes entries that the device or build configuration cannot support. After creation, and again
 * on each shared-preference change, it works out which dependent settings are enabled: vibration
 * duration follows the vibration setting, keypress volume follows the sound setting, and the
 * preview dismiss delay follows the preview popup setting. On resume it refreshes the input method
 * subtype caches and enables the voice key option only when the platform level allows it.
 */
package com.wellaro.android.keyboard.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;

import com.wellaro.android.keyboard.AudioAndHapticFeedbackManager;
import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.RichInputMethodManager;

/**
 * Preferences fragment for keyboard feedback and voice input settings.
 */
public final class PreferencesSettingsFragment extends SubScreenFragment {

    /**
     * Evaluated once when the class loads; Jelly Bean and later count as supporting voice input.
     */
    private static final boolean VOICE_IME_ENABLED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.prefs_screen_preferences);

        final Resources res = getResources();
        final Context context = getActivity();
        // init must run before onResume calls getInstance, so it happens here with the activity
        // context.
        RichInputMethodManager.init(context);
        final boolean showVoiceKeyOption = res.getBoolean(
                R.bool.config_enable_show_voice_key_option);
        if (!showVoiceKeyOption) {
            removePreference("pref_voice_input_key");
        }
        if (!AudioAndHapticFeedbackManager.getInstance().hasVibrator()) {
            removePreference("vibrate_on");
        }
        if (!Settings.readFromBuildConfigIfToShowKeyPreviewPopupOption(res)) {
            removePreference("popup_on");
        }

        // Runs once here so the dependent items match the stored values before any change event
        // arrives.
        refreshEnablingsOfKeypressSoundAndVibrationSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Preference voiceInputKeyOption = findPreference(
                "pref_voice_input_key");
        // This is null when onCreate removed the option because the config flag turned it off.
        if (voiceInputKeyOption != null) {
            RichInputMethodManager.getInstance().refreshSubtypeCaches();
            voiceInputKeyOption.setEnabled(VOICE_IME_ENABLED);
            // A null summary clears any earlier disabled message.
            voiceInputKeyOption.setSummary(
                    VOICE_IME_ENABLED ? null : getText(R.string.voice_input_disabled_summary));
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        final Resources res = getResources();
        // Only the popup key affects the dismiss delay, while the sound and vibration refresh
        // below runs for every key, whatever changed.
        if (key.equals("popup_on")) {
            setPreferenceEnabled("pref_key_preview_popup_dismiss_delay",
                    Settings.readKeyPreviewPopupEnabled(prefs, res));
        }

        refreshEnablingsOfKeypressSoundAndVibrationSettings();
    }

    private void refreshEnablingsOfKeypressSoundAndVibrationSettings() {
        final SharedPreferences prefs = getSharedPreferences();
        final Resources res = getResources();
        setPreferenceEnabled("pref_vibration_duration_settings",
                Settings.readVibrationEnabled(prefs, res));
        setPreferenceEnabled("pref_keypress_sound_volume",
                Settings.readKeypressSoundEnabled(prefs, res));
    }
}
