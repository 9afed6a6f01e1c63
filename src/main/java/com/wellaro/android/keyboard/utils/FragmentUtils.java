package com.wellaro.android.keyboard.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The settings fragments a preference activity may open from its headers or preference screens.
 */
public final class FragmentUtils {
    private static final Set<String> VALID_FRAGMENTS = new HashSet<>(Arrays.asList(
            "com.wellaro.android.keyboard.settings.SettingsFragment",
            "com.wellaro.android.keyboard.settings.PreferencesSettingsFragment",
            "com.wellaro.android.keyboard.settings.AppearanceSettingsFragment",
            "com.wellaro.android.keyboard.settings.GestureSettingsFragment",
            "com.wellaro.android.keyboard.settings.AdvancedSettingsFragment",
            "com.wellaro.android.keyboard.settings.KeyboardSettingsFragment"));

    private FragmentUtils() {
    }

    public static boolean isValidFragment(String fragmentName) {
        return VALID_FRAGMENTS.contains(fragmentName);
    }
}
