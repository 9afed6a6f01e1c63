package com.wellaro.android.keyboard.settings;

import android.preference.Preference;

import com.wellaro.android.keyboard.R;

/**
 * The keyboard's theme (missing from the first commit; only the summary its caller uses): the
 * legacy theme is the dark-theme switch of {@link Settings}, chosen in the keyboard settings.
 */
public final class ThemeSettingsFragment {
    private ThemeSettingsFragment() {
    }

    static void updateKeyboardThemeSummary(final Preference pref) {
        if (pref == null) {
            return;
        }
        final boolean dark = pref.getSharedPreferences().getBoolean(Settings.PREF_DARK_THEME, false);
        pref.setSummary(dark ? R.string.legacyfrag_theme_dark : R.string.legacyfrag_theme_light);
    }
}
