/*
 * Builds the keyboard settings screen from a preference resource and hides the
 * button-next-to-spacebar option when voice input is unavailable. The fragment listens to shared
 * preference changes only between onResume and onPause. On each resume it refreshes the language
 * preference with a comma-joined list of enabled languages. Each listed key that changes is
 * reported to Tracker, and a change to key borders or the number row is first pushed into the
 * theme preference.
 */
package com.wellaro.android.keyboard.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.RichInputMethodManager
import com.wellaro.android.keyboard.settings.languages.SupportedLanguages
import com.wellaro.android.keyboard.settings.languages.localeMap
import com.wellaro.android.keyboard.utils.ApplicationUtils
import com.wellaro.logging.Logger
import com.wellaro.tracking.Tracker

class KeyboardSettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    val TAG: String = KeyboardSettingsFragment::class.java.simpleName

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflates the whole multilingual resource, or only the subtree at rootKey when one is
        // given, then titles the screen with the title resolved for KeyboardSettingsActivity.
        setPreferencesFromResource(R.xml.prefs_keyboard_preferences_with_multilingual, rootKey)
        getPreferenceScreen().setTitle(
            ApplicationUtils.getActivityTitleResId(
                requireContext(), KeyboardSettingsActivity::class.java
            )
        )

        // If getInstance throws a RuntimeException, the spacebar-button preference stays on screen
        // and only an error is logged.
        try {
            val richImm = RichInputMethodManager.getInstance()

            if (!richImm.isGoogleVoiceInputAvailable) {
                // The !! assumes the resource defines this key; if it does not, the resulting
                // NullPointerException is also a RuntimeException and is absorbed by the same
                // catch.
                preferenceScreen.removePreference(
                    findPreference<Preference>("pref_button_next_to_spacebar")!!
                )
            }
        } catch (e: RuntimeException) {
            Logger.error(TAG, "richImm not initialized yet")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDivider(null)
    }

    override fun onPause() {
        super.onPause()
        val prefs = preferenceScreen.sharedPreferences!!
        // Pairs with the registration in onResume, so no tracking or theme refresh runs while the
        // fragment is paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
        updateLanguagesOnUI()
    }

    private fun updateLanguagesOnUI() {
        val languagePref =
            preferenceScreen.findPreference<ThemeLanguagePreference>("keyboard_language")
        // Skips the update when the screen has no such preference or the fragment has no view yet.
        if (languagePref != null && view != null) {
            languagePref.setLanguageText(selectedLanguages)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val result =
            super.onCreateView(inflater, container, savedInstanceState)
        result.setBackgroundColor(
            ContextCompat.getColor(requireContext(), android.R.color.white)
        )

        return result
    }

    /**
     * Joins the display names of enabled languages whose locale has an entry in localeMap, in
     * enabledLanguages order; locales without an entry are skipped. With two mapped locales the
     * builder holds "A, B, " and is trimmed to "A, B"; with none the result is "".
     */
    private val selectedLanguages: String
        get() {
            val builder = StringBuilder()

            for (subtype in SupportedLanguages.enabledLanguages) {
                val resId: Int? = localeMap[subtype.locale]

                resId?.let {
                    builder.append(getString(it))
                    builder.append(", ")
                }
            }

            // Drop the trailing separator, if any language was appended
            if (builder.isNotEmpty()) {
                builder.setLength(builder.length - ", ".length)
            }

            return builder.toString()
        }

    private fun updatePreference(pref: SharedPreferences?) {
        // Hands the changed preferences to the theme preference so its keyboard state matches
        // them; does nothing when the preference is missing or the view is gone.
        val themePreference = preferenceScreen.findPreference<ThemePreference>("dark_theme")
        if (themePreference != null && view != null) {
            themePreference.updateKeyBoardState(pref)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Keys not listed are ignored. Boolean keys are read with default false and the two string
        // keys with default "", so a removed key reports false or an empty string.
        when (key) {
            "dark_theme" -> {
                Tracker.getInstance(requireContext())
                    .trackDarkTheme(sharedPreferences!!.getBoolean(key, false))
            }
            "sound_on" -> {
                Tracker.getInstance(requireContext())
                    .trackSound(sharedPreferences!!.getBoolean(key, false))
            }
            "vibrate_on" -> {
                Tracker.getInstance(requireContext())
                    .trackVibrate(sharedPreferences!!.getBoolean(key, false))
            }
            "popup_on" -> {
                Tracker.getInstance(requireContext())
                    .trackPopup(sharedPreferences!!.getBoolean(key, false))
            }
            "pref_symbols_on_key" -> {
                Tracker.getInstance(requireContext())
                    .trackExtraSymbolOnKeys(sharedPreferences!!.getBoolean(key, false))
            }
            "pref_keyboard_size" -> {
                Tracker.getInstance(requireContext())
                    .trackKeyboardSize(sharedPreferences!!.getString(key, "")!!)
            }
            "pref_voice_input_key" -> {
                Tracker.getInstance(requireContext())
                    .trackVoiceInput(sharedPreferences!!.getBoolean(key, false))
            }
            "key_borders" -> {
                // For key borders and the number row, the theme preference is updated before the
                // change is tracked.
                updatePreference(sharedPreferences)
                Tracker.getInstance(requireContext())
                    .trackKeyBorders(sharedPreferences!!.getBoolean(key, false))
            }
            "pref_separate_number_line" -> {
                updatePreference(sharedPreferences)
                Tracker.getInstance(requireContext())
                    .trackNumberRow(sharedPreferences!!.getBoolean(key, false))
            }
            "pref_button_next_to_spacebar" -> {
                Tracker.getInstance(requireContext())
                    .trackButtonNextToSpace(sharedPreferences!!.getString(key, "")!!)
            }
        }
    }
}
