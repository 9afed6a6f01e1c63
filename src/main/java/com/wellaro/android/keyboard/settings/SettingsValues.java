package com.wellaro.android.keyboard.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The legacy keyboard's settings values as {@link Settings} last loaded them (only the members
 * their callers read).
 */
public class SettingsValues {
    public final boolean mAutoCorrectionEnabledPerUserSettings;
    private final boolean mDarkThemeOn;
    private final boolean mNumberRowOn;
    private final boolean mKeyBorderOn;
    private final String mKeyboardHeight;
    private final boolean mEnglish;

    public SettingsValues(final SharedPreferences prefs, final Resources res) {
        mAutoCorrectionEnabledPerUserSettings = prefs.getBoolean(Settings.PREF_AUTO_CORRECTION, true);
        mDarkThemeOn = prefs.getBoolean(Settings.PREF_DARK_THEME, false);
        mNumberRowOn = prefs.getBoolean(Settings.PREF_NUMBER_ROW, false);
        mKeyBorderOn = prefs.getBoolean(Settings.PREF_KEY_BORDERS, false);
        mKeyboardHeight = prefs.getString(Settings.PREF_KEYBOARD_SIZE, "Medium");
        final Locale locale = res.getConfiguration().getLocales().get(0);
        mEnglish = Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
    }

    public boolean isDarkThemeOn() {
        return mDarkThemeOn;
    }

    public boolean isNumberRowOn() {
        return mNumberRowOn;
    }

    public boolean isKeyBorderOn() {
        return mKeyBorderOn;
    }

    public String getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public boolean isEnglish() {
        return mEnglish;
    }
}
