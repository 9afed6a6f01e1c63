/*
 * Builds the advanced keyboard settings screen from an XML resource, then removes the entries that
 * do not apply: the debug screen unless the settings are internal, vibration duration when there
 * is no vibrator, and the key preview dismiss delay unless the build config allows it. Three
 * seek-bar dialog preferences get value proxies that read and write the shared preferences through
 * Settings helpers and play live feedback. Any preference change recomputes the dismiss-delay
 * summary and the enabled state of the sound volume and vibration duration entries.
 */
package com.wellaro.android.keyboard.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.ListPreference;

import com.wellaro.android.keyboard.AudioAndHapticFeedbackManager;
import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.SystemBroadcastReceiver;

/**
 * "Advanced settings" sub screen.
 */
public final class AdvancedSettingsFragment extends SubScreenFragment {
    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.prefs_screen_advanced);
        final Resources res = getResources();

        // Must run before any getInstance() call below, because both the hasVibrator check and the
        // vibration feedback proxy use the shared instance.
        AudioAndHapticFeedbackManager.init(getActivity());

        final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();

        if (!Settings.isInternal(prefs)) {
            removePreference("screen_debug");
        }

        if (!AudioAndHapticFeedbackManager.getInstance().hasVibrator()) {
            removePreference("pref_vibration_duration_settings");
        }

        if (!Settings.readFromBuildConfigIfToShowKeyPreviewPopupOption(res)) {
            removePreference("pref_key_preview_popup_dismiss_delay");
        } else {
            // The list offers two choices: "0" for no delay, and the configured linger timeout as
            // a string; if that integer were 100, the entry values would be "0" and "100".
            final ListPreference lp = (ListPreference)findPreference("pref_key_preview_popup_dismiss_delay");
            final String longDelay = Integer.toString(
                    res.getInteger(R.integer.config_key_preview_linger_timeout));
            lp.setEntries(new String[]{
                    res.getString(R.string.key_preview_popup_dismiss_no_delay),
                    res.getString(R.string.key_preview_popup_dismiss_default_delay),
            });
            lp.setEntryValues(new String[]{"0", longDelay});
            // With nothing stored yet, the long delay is selected so the list has a checked entry
            // and a summary to show.
            if (lp.getValue() == null) {
                lp.setValue(longDelay);
            }
            // Stays disabled while the key preview popup is off; onSharedPreferenceChanged
            // re-evaluates this whenever "popup_on" changes.
            lp.setEnabled(Settings.readKeyPreviewPopupEnabled(prefs, res));
        }

        setupKeypressVibrationDurationSettings();
        setupKeypressSoundVolumeSettings();
        setupKeyLongpressTimeoutSettings();
        // Runs after the setups so the sound and vibration seek bars start enabled only when their
        // matching feature is on.
        refreshEnablingsOfKeypressSoundAndVibrationSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences();
        updateListPreferenceSummaryToCurrentValue("pref_key_preview_popup_dismiss_delay");
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs,
                                          final String key) {
        final Resources res = getResources();
        if (key.equals("popup_on")) {
            setPreferenceEnabled("pref_key_preview_popup_dismiss_delay",
                    Settings.readKeyPreviewPopupEnabled(prefs, res));
        } else if (key.equals("pref_show_setup_wizard_icon")) {
            // Changing the setup wizard icon option is handed straight to
            // SystemBroadcastReceiver.toggleAppIcon.
            SystemBroadcastReceiver.toggleAppIcon(getActivity());
        }
        // These refreshes run for every changed key, not only related ones, so the summary and
        // enabled states never lag behind the stored values.
        updateListPreferenceSummaryToCurrentValue("pref_key_preview_popup_dismiss_delay");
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


    private void setupKeypressVibrationDurationSettings() {
        final SeekBarDialogPreference pref = (SeekBarDialogPreference) findPreference(
                "pref_vibration_duration_settings");
        // The entry is removed in onCreate on devices without a vibrator, so the lookup returns
        // null and setup is skipped.
        if (pref == null) {
            return;
        }
        final SharedPreferences prefs = getSharedPreferences();
        final Resources res = getResources();
        // Durations are stored as ints under the preference's own key, and resetting to default
        // removes the key rather than writing a value.
        pref.setInterface(new SeekBarDialogPreference.ValueProxy() {
            @Override
            public void writeValue(int value, String key) {
                prefs.edit().putInt(key, value).apply();
            }

            @Override
            public void writeDefaultValue(String key) {
                prefs.edit().remove(key).apply();
            }

            @Override
            public int readValue(String key) {
                // The key argument is ignored; the value always comes from the Settings helper.
                return Settings.readKeypressVibrationDuration(prefs, res);
            }

            @Override
            public int readDefaultValue(String key) {
                return Settings.readDefaultKeypressVibrationDuration(res);
            }

            @Override
            public void feedbackValue(int value) {
                AudioAndHapticFeedbackManager.getInstance().vibrate(value);
            }

            @Override
            public String getValueText(int value) {
                // A negative duration is labelled as the system default instead of a number of
                // milliseconds.
                if (value < 0) {
                    return res.getString(R.string.settings_system_default);
                }
                return res.getString(R.string.abbreviation_unit_milliseconds, value);
            }
        });
    }


    private void setupKeypressSoundVolumeSettings() {
        final SeekBarDialogPreference pref = (SeekBarDialogPreference) findPreference(
                "pref_keypress_sound_volume");
        if (pref == null) {
            return;
        }
        final SharedPreferences prefs = getSharedPreferences();
        final Resources res = getResources();
        final AudioManager am = (AudioManager) getActivity().getSystemService(
                Context.AUDIO_SERVICE);
        // The seek bar works in whole percent while the preference stores a float fraction, so a
        // slider position of 50 is written as 0.5f.
        pref.setInterface(new SeekBarDialogPreference.ValueProxy() {
            private static final float PERCENTAGE_FLOAT = 100.0f;

            @Override
            public void writeValue(int value, String key) {
                prefs.edit().putFloat(key, getValueFromPercentage(value)).apply();
            }

            @Override
            public void writeDefaultValue(String key) {
                prefs.edit().remove(key).apply();
            }

            @Override
            public int readValue(String key) {
                return getPercentageFromValue(Settings.readKeypressSoundVolume(prefs, res));
            }

            @Override
            public int readDefaultValue(String key) {
                return getPercentageFromValue(Settings.readDefaultKeypressSoundVolume(res));
            }

            @Override
            public String getValueText(int value) {
                if (value < 0) {
                    return res.getString(R.string.settings_system_default);
                }
                return Integer.toString(value);
            }

            @Override
            public void feedbackValue(int value) {
                // Plays the standard keypress sound at the volume being chosen, so a slider at 30
                // plays at 0.3f.
                am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, getValueFromPercentage(value));
            }

            private int getPercentageFromValue(float volume) {
                // The cast truncates toward zero, so a stored 0.257f becomes 25, not 26.
                return (int) (volume * PERCENTAGE_FLOAT);
            }

            private float getValueFromPercentage(int percentage) {
                return percentage / PERCENTAGE_FLOAT;
            }
        });
    }

    private void setupKeyLongpressTimeoutSettings() {
        final SharedPreferences prefs = getSharedPreferences();
        final Resources res = getResources();
        final SeekBarDialogPreference pref = (SeekBarDialogPreference) findPreference(
                "pref_key_longpress_timeout");
        if (pref == null) {
            return;
        }
        // Long-press timeouts are stored as int milliseconds; unlike the other proxies,
        // getValueText has no negative case and feedbackValue has nothing to preview.
        pref.setInterface(new SeekBarDialogPreference.ValueProxy() {
            @Override
            public void writeValue(int value, String key) {
                prefs.edit().putInt(key, value).apply();
            }

            @Override
            public void writeDefaultValue(String key) {
                prefs.edit().remove(key).apply();
            }

            @Override
            public int readValue(String key) {
                return Settings.readKeyLongpressTimeout(prefs, res);
            }

            @Override
            public int readDefaultValue(String key) {
                return Settings.readDefaultKeyLongpressTimeout(res);
            }

            @Override
            public String getValueText(int value) {
                return res.getString(R.string.abbreviation_unit_milliseconds, value);
            }

            @Override
            public void feedbackValue(int value) {
                // Do nothing.
            }
        });
    }
}
