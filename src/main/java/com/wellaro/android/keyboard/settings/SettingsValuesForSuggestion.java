package com.wellaro.android.keyboard.settings;

/**
 * A class that contains the current settings values, needed by Suggest. It includes only values
 * that are used by Suggest, and does not include all settings values.
 */
public class SettingsValuesForSuggestion {
    /**
     * Final and set only in the constructor, so each instance is a fixed snapshot; a changed
     * setting needs a new instance.
     */
    public final boolean mBlockPotentiallyOffensive;

    public SettingsValuesForSuggestion(final boolean blockPotentiallyOffensive) {
        mBlockPotentiallyOffensive = blockPotentiallyOffensive;
    }
}
