/*
 * Builds the appearance settings screen from XML, dropping the split keyboard option on
 * phone-sized screens, and on every resume refreshes the custom input style and theme summaries
 * through static helpers of their own fragments.
 */
package com.wellaro.android.keyboard.settings;

import android.os.Bundle;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.common.Constants;

/**
 * "Appearance settings" sub screen.
 */
public final class AppearanceSettingsFragment extends SubScreenFragment {

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.prefs_screen_appearance);

        if (Constants.isPhone(Settings.readScreenMetrics(getResources()))) {
            removePreference("pref_split_keyboard");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CustomInputStyleSettingsFragment.updateCustomInputStylesSummary(
                findPreference("custom_input_styles"));
        ThemeSettingsFragment.updateKeyboardThemeSummary(findPreference("screen_theme"));
    }
}
