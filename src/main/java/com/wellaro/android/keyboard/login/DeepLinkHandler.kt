package com.wellaro.android.keyboard.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.wellaro.android.keyboard.settings.WellaroAdditionalSettingsActivity
import com.wellaro.android.keyboard.settings.SettingsTabActivity
import com.wellaro.android.keyboard.welcome.GetStartedActivity

/**
 * Intent handler for deep links.
 */
class DeepLinkHandler : Activity() {
    companion object {

        const val EXTRA_AUTHORIZED_USER_DESTINATION = "EXTRA_AUTHORIZED_USER_DESTINATION"

        /**
         * Attaches the extra value of [EXTRA_AUTHORIZED_USER_DESTINATION] from the intent of [activity]
         * into the [intent] if exists, otherwise simply does nothing.
         *
         * @param [activity] source from which activity the [intent] should take the extra
         * @param [intent]  target intent where we will attach authorized user destination extra
         */
        fun attachDestinationExtraIfExists(activity: Activity, intent: Intent) {
            val caller = activity.intent
            if (caller != null) {
                val destination = caller.getStringExtra(EXTRA_AUTHORIZED_USER_DESTINATION)
                if (destination != null) {
                    intent.putExtra(EXTRA_AUTHORIZED_USER_DESTINATION, destination)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // Besides checking uri.getHost().contains(urlParam) we check if the whole uri
    // contains the param, because host might be null or not carry it
    private fun uriHasParam(uri: Uri?, urlParam: String): Boolean {
        val host = uri?.getHost()
        if (host != null && host.contains(urlParam)) {
            return true
        }
        // A null URI becomes the string "null" here, which matches none of the params used, so it
        // falls through to GetStartedActivity.
        return uri.toString().contains(urlParam)
    }

    private fun handleIntent(intent: Intent) {
        val uri = intent.data

        // Checks run in order and the first match wins, so a URI containing both "oauth" and
        // another param always goes to Auth2EmailLogin.
        if (uriHasParam(uri, "oauth")) {
            intent.setClass(this, Auth2EmailLogin::class.java)
        } else if (uriHasParam(uri, "Showjtrj")) {
            intent.setClass(this, WellaroAdditionalSettingsActivity::class.java)
        } else if (uriHasParam(uri, "tonedetection")) {
            // The destination is the settings tab's simple class name;
            // attachDestinationExtraIfExists copies it onward as a plain string.
            intent.putExtra(EXTRA_AUTHORIZED_USER_DESTINATION, SettingsTabActivity::class.java.getSimpleName())
            intent.setClass(this, GetStartedActivity::class.java)
        } else {
            intent.setClass(this, GetStartedActivity::class.java)
        }

        // The incoming intent is reused, so its data and extras go to the target; finish() takes
        // this activity off the back stack.
        startActivity(intent)
        finish()
    }
}
