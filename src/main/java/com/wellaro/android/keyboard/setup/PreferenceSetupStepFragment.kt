/*
 * Onboarding setup screen that shows keyboard preferences from an XML resource inside a custom
 * layout with a continue button. The host must implement ContinueClickedListener, which is checked
 * in onAttach, and the button forwards clicks to it. The button text follows the dark theme
 * setting, first from the current Settings and then from preference changes. The fragment listens
 * for those changes only between onResume and onPause. Changes to key borders or the number row
 * refresh the theme preference preview, and each handled change is reported to Tracker.
 */
package com.wellaro.android.keyboard.setup

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.Settings
import com.wellaro.android.keyboard.settings.ThemePreference
import com.wellaro.tracking.Tracker

class PreferenceSetupStepFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    interface ContinueClickedListener {
        fun onContinueClicked()
    }

    private var listener: ContinueClickedListener? = null

    /**
     * Assigned in onCreateView before super.onCreateView runs, since onCreateRecyclerView returns
     * it.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var continueButton: Button

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs_keyboard_preferences_setup, rootKey)
    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater, parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        return recyclerView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_keyboard_settings_setup, container, false)
        recyclerView = view.findViewById(R.id.rv_prefs_setup)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        continueButton = view.findViewById(R.id.btn_continue_with_light_theme)
        continueButton.setOnClickListener {
            listener?.onContinueClicked()
        }
        // Called after recyclerView is assigned because the base class obtains its list through
        // onCreateRecyclerView; the view it returns is discarded in favour of the inflated layout.
        super.onCreateView(inflater, container, savedInstanceState)
        updateContinueButtonText()
        Tracker.getInstance(requireContext()).trackKeyboardLookFeelClicked("onboarding")
        return view
    }

    /**
     * Reads the changed value directly, and shows the light text when dark_theme is absent.
     */
    private fun updateContinueButtonText(prefs: SharedPreferences) {
        val isDarkTheme = prefs.getBoolean("dark_theme", false)
        if (isDarkTheme) {
            continueButton.text = resources.getString(R.string.continue_with_dark_theme)
        } else {
            continueButton.text = resources.getString(R.string.continue_with_light_theme)
        }
    }

    private fun updateContinueButtonText() {
        // Used at creation, before any change event; with no current Settings values the light
        // text is shown.
        if (Settings.getInstance().current != null && Settings.getInstance().current.isDarkThemeOn) {
            continueButton.text = resources.getString(R.string.continue_with_dark_theme)
        } else {
            continueButton.text = resources.getString(R.string.continue_with_light_theme)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Keys other than these three are ignored.
        when (key) {
            "dark_theme" -> {
                sharedPreferences?.let { updateContinueButtonText(it) }
                Tracker.getInstance(requireContext()).trackDarkTheme(sharedPreferences!!.getBoolean(key, false))
            }
            "key_borders" -> {
                updatePreference(sharedPreferences)
                Tracker.getInstance(requireContext()).trackKeyBorders(sharedPreferences!!.getBoolean(key, false))
            }
            "pref_separate_number_line" -> {
                updatePreference(sharedPreferences)
                Tracker.getInstance(requireContext()).trackNumberRow(sharedPreferences!!.getBoolean(key, false))
            }
        }
    }

    private fun updatePreference(pref: SharedPreferences?) {
        val themePref = preferenceScreen.findPreference<ThemePreference>("dark_theme")
        // Skipped when the screen has no dark_theme ThemePreference or the view is not yet
        // created.
        if (themePref != null && view != null) {
            themePref.updateKeyBoardState(pref)
        }
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so change events arrive only while the fragment
        // is resumed.
        preferenceManager.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host without the interface fails attachment with a message that names it.
        listener = try {
            context as ContinueClickedListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ContinueClickedListener!")
        }
    }
}
