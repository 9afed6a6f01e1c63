/*
 * Shows the additional-settings preference fragment inside wellaro_setup_activity and reacts to
 * changes of three preferences. Every onCreate, recreation included, sends an open log entry
 * through FELoggerService. The activity listens to the default shared preferences only between
 * onResume and onPause. A change to the about-info or performance key is logged, and any change to
 * the personalization debug key resets personalization.
 */
package com.wellaro.android.keyboard.settings

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.inputlogic.InputLogicImpl
import com.wellaro.logging.FELoggerService
import com.wellaro.logging.Logger

class WellaroAdditionalSettingsActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    private val TAG = "javaClass"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = intent
        // Configures the action bar before setContentView; both calls go through
        // supportActionBar?, so nothing happens when there is no action bar.
        setupActionBar(intent)

        setContentView(R.layout.wellaro_setup_activity)

        FELoggerService.sendAdditionalSettingsLog(
            applicationContext, "ERROR", "Message: Open Additional Settings"
        )

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            this.supportFragmentManager
                .beginTransaction()
                .add(R.id.setup_fragments_container, WellaroAdditionalSettingsFragment())
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Unregisters before calling super, mirroring onResume, so no callbacks arrive once the
     * activity is paused.
     */
    override fun onPause() {
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    private fun setupActionBar(intent: Intent) {
        supportActionBar?.setBackgroundDrawable(
            ColorDrawable(Color.parseColor("#15C39A"))
        )
        supportActionBar?.apply {
            // The extra defaults to true, so the up button is shown and enabled unless the caller
            // passes false.
            val displayHomeAsUp = intent.getBooleanExtra(
                "show_home_as_up", true
            )
            setDisplayHomeAsUpEnabled(displayHomeAsUp)
            setHomeButtonEnabled(displayHomeAsUp)
        }
    }

    override fun onSharedPreferenceChanged(sharedPrefs: SharedPreferences?, pref: String?) {
        when (pref) {
            "show_additional_about_info" -> {
                FELoggerService.sendAdditionalSettingsLog(
                    applicationContext,
                    "ERROR",
                    "Message: Enabled Additional Info on About Page"
                )
            }
            "use_performance_upgrade_ilh" -> {
                Logger.dlocal(TAG, "Enabled performance upgrade ILH")
            }
            "debug_pref_personalization_enabled" -> {
                // The stored value is never read, so switching this key in either direction resets
                // personalization.
                InputLogicImpl.resetPersonalization()
            }
        }
    }
}
