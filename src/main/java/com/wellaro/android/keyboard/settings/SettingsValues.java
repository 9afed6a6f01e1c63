package com.wellaro.android.keyboard.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The legacy keyboard's settings values as {@link Settings} last loaded them (only the members
 * their callers read).
 */
public class SettingsValues {
    /** Two spaces typed within this many milliseconds become a period and a space. */
    private static final int DOUBLE_SPACE_PERIOD_TIMEOUT_MS = 1100;

    public final boolean mAutoCorrectionEnabledPerUserSettings;
    private final boolean mDarkThemeOn;
    private final boolean mNumberRowOn;
    private final boolean mKeyBorderOn;
    private final String mKeyboardHeight;
    private final boolean mEnglish;
    private final boolean mSuggestionsEnabledPerUserSettings;
    public final boolean mUseDoubleSpacePeriod;
    public final int mDoubleSpacePeriodTimeout = DOUBLE_SPACE_PERIOD_TIMEOUT_MS;
    public final Locale mLocale;
    public final SpacingAndPunctuations mSpacingAndPunctuations;
    public final InputAttributes mInputAttributes;
    public final boolean mAutoCap;
    public final boolean mBlockPotentiallyOffensive;
    public final boolean mEnableCompletion;
    public final boolean mPersonalizationEnabled;
    public final boolean mSynonymsEnabled;
    public final boolean mShouldShowLxxSuggestionUi;

    public SettingsValues(final SharedPreferences prefs, final Resources res) {
        mAutoCorrectionEnabledPerUserSettings = prefs.getBoolean(Settings.PREF_AUTO_CORRECTION, true);
        mDarkThemeOn = prefs.getBoolean(Settings.PREF_DARK_THEME, false);
        mNumberRowOn = prefs.getBoolean(Settings.PREF_NUMBER_ROW, false);
        mKeyBorderOn = prefs.getBoolean(Settings.PREF_KEY_BORDERS, false);
        mKeyboardHeight = prefs.getString(Settings.PREF_KEYBOARD_SIZE, "Medium");
        final Locale locale = res.getConfiguration().getLocales().get(0);
        mEnglish = Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
        mLocale = locale;
        mSpacingAndPunctuations = new SpacingAndPunctuations(locale);
        mInputAttributes = new InputAttributes(null);
        mSuggestionsEnabledPerUserSettings = prefs.getBoolean(Settings.PREF_SHOW_SUGGESTIONS, true);
        mUseDoubleSpacePeriod = prefs.getBoolean(Settings.PREF_KEY_USE_DOUBLE_SPACE_PERIOD, true);
        mAutoCap = prefs.getBoolean(Settings.PREF_AUTO_CAP, true);
        mBlockPotentiallyOffensive = prefs.getBoolean(Settings.PREF_BLOCK_POTENTIALLY_OFFENSIVE, true);
        mEnableCompletion = prefs.getBoolean(Settings.PREF_ENABLE_COMPLETION, true);
        mPersonalizationEnabled = prefs.getBoolean(Settings.PREF_PERSONALIZATION_ENABLED, true);
        mSynonymsEnabled = prefs.getBoolean(Settings.PREF_SMART_SYNONYMS, true);
        mShouldShowLxxSuggestionUi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && prefs.getBoolean(Settings.PREF_SHOULD_SHOW_LXX_SUGGESTION_UI, true);
    }

    public boolean isWordSeparator(final int code) {
        return mSpacingAndPunctuations.isWordSeparator(code);
    }

    public boolean isWordConnector(final int code) {
        return mSpacingAndPunctuations.isWordConnector(code);
    }

    public boolean isWordCodePoint(final int code) {
        return mSpacingAndPunctuations.isWordCodePoint(code);
    }

    public boolean isUsuallyPrecededBySpace(final int code) {
        return mSpacingAndPunctuations.isUsuallyPrecededBySpace(code);
    }

    public boolean isUsuallyFollowedBySpace(final int code) {
        return mSpacingAndPunctuations.isUsuallyFollowedBySpace(code);
    }

    public boolean isSuggestionsEnabledPerUserSettings() {
        return mSuggestionsEnabledPerUserSettings;
    }

    public boolean needsToLookupSuggestions() {
        return mInputAttributes.mShouldShowSuggestions
                && (mAutoCorrectionEnabledPerUserSettings || isSuggestionsEnabledPerUserSettings());
    }

    public boolean shouldInsertSpacesAutomatically() {
        return mInputAttributes.mShouldInsertSpacesAutomatically;
    }

    /** Suggestions kept on a word after the cursor leaves it are lost in editors without suggestions. */
    public boolean isBrokenByRecorrection() {
        return !mInputAttributes.mShouldShowSuggestions;
    }

    public boolean isBeforeJellyBean() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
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
