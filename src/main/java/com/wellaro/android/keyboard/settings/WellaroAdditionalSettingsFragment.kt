package com.wellaro.android.keyboard.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.wellaro.android.keyboard.R

class WellaroAdditionalSettingsFragment : PreferenceFragmentCompat() {
    /**
     * Inflates prefs_wellaro_additional, rooted at rootKey when one is given, or the whole
     * resource when it is null.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_wellaro_additional, rootKey)
    }
}
