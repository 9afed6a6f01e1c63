/*
 * Holds the key names used for a separate local preferences file, together with the set of keys
 * that a restore step should leave untouched on the device.
 */
package com.wellaro.android.keyboard.settings;

/**
 * Keys of the app's local settings and the settings that are not restored.
 */
public class LocalSettingsConstants {
    /**
     * Settings file
     */
    public static final String PREFS_FILE = "local_prefs";

    public static final String PREF_ACCOUNT_NAME = "pref_account_name";

    public static final String PREF_ENABLE_CLOUD_SYNC = "pref_enable_cloud_sync";

    /**
     * The set holds the two account and cloud-sync keys declared above, plus keys for debug and
     * keyboard layout or key-preview tuning. Entries are plain strings, so renaming a preference
     * key elsewhere without changing it here means it will no longer be skipped.
     */
    public static final String[] PREFS_TO_SKIP_RESTORING = {
            PREF_ACCOUNT_NAME,
            PREF_ENABLE_CLOUD_SYNC,
            "debug_mode",
            "force_non_distinct_multitouch",
            "pref_has_custom_key_preview_animation_params",
            "pref_keyboard_height_scale",
            "pref_key_preview_dismiss_duration",
            "pref_key_preview_dismiss_end_x_scale",
            "pref_key_preview_dismiss_end_y_scale",
            "pref_key_preview_show_up_duration",
            "pref_key_preview_show_up_start_x_scale",
            "pref_key_preview_show_up_start_y_scale",
            "pref_resize_keyboard",
            "pref_should_show_lxx_suggestion_ui",
            "pref_sliding_key_input_preview",
    };
}
