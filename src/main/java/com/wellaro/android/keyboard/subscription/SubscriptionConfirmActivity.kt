/*
 * Shows the subscription confirmation screen and sends the user on to the keyboard setup wizard.
 * When launched with EXTRA_FROM_KEYBOARD set to true, the button gets different text. Both the
 * button and the back key go through invokeSetupWizard. That method sets the auth force-refresh
 * flag, requests user info, and then starts the wizard with extras telling it the subscription is
 * done. Finally it finishes this screen. Opening the screen is tracked.
 */
package com.wellaro.android.keyboard.subscription

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.setup.WellaroKeyboardSetupWizardActivity
import com.wellaro.auth.AuthManager
import com.wellaro.tracking.Tracker

class SubscriptionConfirmActivity : FragmentActivity() {
    /**
     * Read only in onCreate, to pick the button text.
     */
    private var fromKeyboard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subscription_confirmation)

        fromKeyboard = intent.getBooleanExtra(EXTRA_FROM_KEYBOARD, false)

        if (fromKeyboard) {
            val setUpButton: Button = findViewById<Button>(R.id.set_up_button)
            setUpButton.text = getString(R.string.subscription_confirm_button_text_from_keyboard)
        }

        findViewById<Button>(R.id.set_up_button).setOnClickListener {
            invokeSetupWizard()
        }

        Tracker.getInstance(application.applicationContext).trackPremiumUpsellSuccessPageShow()
    }

    private fun invokeSetupWizard() {
        // force a token refresh and reload the user info
        AuthManager.getInstance(application).setbForceRefreshToken(true)
        AuthManager.getInstance(application).getUserInfo()

        val intent = Intent()
        intent.setClass(this, WellaroKeyboardSetupWizardActivity::class.java)
        intent.putExtra("extra_subscription_dismiss", true)
        intent.putExtra("extra_subscription_success_after_keyboard_added", true)

        // start the setup wizard in a new task, clearing any activities above it
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)

        // Skips a second finish when the activity is already closing.
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * super is not called, so back never simply closes this screen; it always leads to the wizard.
     */
    override fun onBackPressed() {
        invokeSetupWizard()
    }

    companion object {
        @JvmField
        val EXTRA_FROM_KEYBOARD: String = "extra-from-keyboard"
    }
}
