package com.wellaro.android.keyboard.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

/**
 * The legacy keyboard's settings, read from the default shared preferences. Written from its
 * callers: the current values, the theme switch, and the readers the settings screens use.
 */
public final class Settings {
    public static final String PREF_DARK_THEME = "dark_theme";
    public static final String PREF_KEY_BORDERS = "key_borders";
    public static final String PREF_NUMBER_ROW = "pref_separate_number_line";
    public static final String PREF_AUTO_CORRECTION = "pref_key_auto_correction";
    public static final String PREF_KEYBOARD_SIZE = "pref_keyboard_size";
    public static final String PREF_ENABLE_TONE = "pref_enable_tone";
    public static final String PREF_EMOJI_RECENT_KEYS = "emoji_recent_keys";
    public static final String PREF_SOUND_ON = "sound_on";
    public static final String PREF_VIBRATE_ON = "vibrate_on";
    public static final String PREF_POPUP_ON = "popup_on";
    public static final String PREF_VIBRATION_DURATION_SETTINGS = "pref_vibration_duration_settings";
    public static final String PREF_KEYPRESS_SOUND_VOLUME = "pref_keypress_sound_volume";
    public static final String PREF_KEY_LONGPRESS_TIMEOUT = "pref_key_longpress_timeout";
    public static final String PREF_DEBUG_MODE = "debug_mode";
    public static final String PREF_SHOW_SUGGESTIONS = "show_suggestions";
    public static final String PREF_KEY_USE_DOUBLE_SPACE_PERIOD = "pref_key_use_double_space_period";
    public static final String PREF_AUTO_CAP = "auto_cap";
    public static final String PREF_BLOCK_POTENTIALLY_OFFENSIVE = "pref_key_block_potentially_offensive";
    public static final String PREF_ENABLE_COMPLETION = "pref_enable_completion";
    public static final String PREF_PERSONALIZATION_ENABLED = "pref_personalization_enabled";
    public static final String PREF_SMART_SYNONYMS = "pref_smart_synonyms";
    public static final String PREF_SHOULD_SHOW_LXX_SUGGESTION_UI = "pref_should_show_lxx_suggestion_ui";

    public static final int SCREEN_METRICS_SMALL_TABLET = 2;
    public static final int SCREEN_METRICS_LARGE_TABLET = 3;
    public static final int SCREEN_METRICS_SMALL_PHONE = 0;
    public static final int SCREEN_METRICS_LARGE_PHONE = 1;

    static final int DEFAULT_KEYPRESS_VIBRATION_DURATION = -1;
    static final float DEFAULT_KEYPRESS_SOUND_VOLUME = -1.0f;
    static final int DEFAULT_KEY_LONGPRESS_TIMEOUT = 300;

    private static final Settings sInstance = new Settings();

    private Context mContext;
    private SettingsValues mSettingsValues;

    private Settings() {
    }

    public static Settings getInstance() {
        return sInstance;
    }

    public static void init(final Context context) {
        sInstance.mContext = context.getApplicationContext();
        sInstance.loadSettings();
    }

    /** The values last loaded; null until {@link #init(Context)} has run. */
    public SettingsValues getCurrent() {
        return mSettingsValues;
    }

    public void loadSettings() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mSettingsValues = new SettingsValues(prefs, mContext.getResources());
    }

    public void updateKeyboardTheme(final boolean darkTheme, final Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putBoolean(PREF_DARK_THEME, darkTheme).apply();
        loadSettings();
    }

    public static boolean readToneEnabled(final SharedPreferences prefs) {
        return prefs.getBoolean(PREF_ENABLE_TONE, true);
    }

    public static String readEmojiRecentKeys(final SharedPreferences prefs) {
        return prefs.getString(PREF_EMOJI_RECENT_KEYS, "");
    }

    public static void writeEmojiRecentKeys(final SharedPreferences prefs, final String str) {
        prefs.edit().putString(PREF_EMOJI_RECENT_KEYS, str).apply();
    }

    public static boolean isInternal(final SharedPreferences prefs) {
        return prefs.getBoolean(PREF_DEBUG_MODE, false);
    }

    public static int readScreenMetrics(final Resources res) {
        final Configuration conf = res.getConfiguration();
        final boolean tablet = conf.smallestScreenWidthDp >= 600;
        final boolean large = tablet ? conf.smallestScreenWidthDp >= 720 : conf.screenHeightDp >= 640;
        if (tablet) {
            return large ? SCREEN_METRICS_LARGE_TABLET : SCREEN_METRICS_SMALL_TABLET;
        }
        return large ? SCREEN_METRICS_LARGE_PHONE : SCREEN_METRICS_SMALL_PHONE;
    }

    public static boolean readFromBuildConfigIfToShowKeyPreviewPopupOption(final Resources res) {
        return true;
    }

    public static boolean readKeyPreviewPopupEnabled(final SharedPreferences prefs, final Resources res) {
        return prefs.getBoolean(PREF_POPUP_ON, true);
    }

    public static boolean readVibrationEnabled(final SharedPreferences prefs, final Resources res) {
        return prefs.getBoolean(PREF_VIBRATE_ON, false);
    }

    public static boolean readKeypressSoundEnabled(final SharedPreferences prefs, final Resources res) {
        return prefs.getBoolean(PREF_SOUND_ON, false);
    }

    public static int readKeypressVibrationDuration(final SharedPreferences prefs, final Resources res) {
        final int duration = prefs.getInt(PREF_VIBRATION_DURATION_SETTINGS, DEFAULT_KEYPRESS_VIBRATION_DURATION);
        return duration != DEFAULT_KEYPRESS_VIBRATION_DURATION ? duration : readDefaultKeypressVibrationDuration(res);
    }

    public static int readDefaultKeypressVibrationDuration(final Resources res) {
        return 20;
    }

    public static float readKeypressSoundVolume(final SharedPreferences prefs, final Resources res) {
        final float volume = prefs.getFloat(PREF_KEYPRESS_SOUND_VOLUME, DEFAULT_KEYPRESS_SOUND_VOLUME);
        return volume != DEFAULT_KEYPRESS_SOUND_VOLUME ? volume : readDefaultKeypressSoundVolume(res);
    }

    public static float readDefaultKeypressSoundVolume(final Resources res) {
        return 0.5f;
    }

    public static int readKeyLongpressTimeout(final SharedPreferences prefs, final Resources res) {
        final int ms = prefs.getInt(PREF_KEY_LONGPRESS_TIMEOUT, DEFAULT_KEY_LONGPRESS_TIMEOUT);
        return ms != DEFAULT_KEY_LONGPRESS_TIMEOUT ? ms : readDefaultKeyLongpressTimeout(res);
    }

    public static int readDefaultKeyLongpressTimeout(final Resources res) {
        return DEFAULT_KEY_LONGPRESS_TIMEOUT;
    }
}
