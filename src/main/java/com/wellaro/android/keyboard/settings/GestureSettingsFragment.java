/*
 * Shows the gesture settings screen by building its preference list from an XML resource as soon
 * as the fragment is created.
 */
package com.wellaro.android.keyboard.settings;

import android.os.Bundle;

import com.wellaro.android.keyboard.R;

public final class GestureSettingsFragment extends SubScreenFragment {
    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.prefs_screen_gesture);
    }
}
