/*
 * Receives redirect URIs coming back from the browser and checks that the host or a path segment
 * names one of the known redirects. Matching URIs are forwarded with the same action to
 * WellaroActivity. The activity finishes right away in every case, returning OK after forwarding
 * and cancel otherwise.
 */
package com.wellaro.auth.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wellaro.infra.ext.logD

/**
 * Custom Tab redirect handler activity.
 * Validates the redirect URL and forwards it to [WellaroActivity].
 */
internal class WellaroSchemeHandlerActivity : AppCompatActivity() {

    @Suppress("detekt.UnusedPrivateProperty")
    companion object {

        const val REDIRECT_LOGOUT = "logout"
        const val REDIRECT_UPGRADE = "upgrade-flow-completed"
        const val REDIRECT_ACCOUNT_DELETED = "account-deleted"
        const val REDIRECT_OAUTH = "oauth"
        const val REDIRECT_CLOSE_WEB_VIEW = "close-webview"

        /**
         * Only these five names are accepted; any other URI is dropped with a cancel result.
         */
        private val redirects = setOf(
            REDIRECT_OAUTH,
            REDIRECT_LOGOUT,
            REDIRECT_UPGRADE,
            REDIRECT_ACCOUNT_DELETED,
            REDIRECT_CLOSE_WEB_VIEW,
        )
    }

    /**
     * A URI matches if its host equals the name, as with host oauth, or if any path segment does,
     * as with path /a/logout. A null URI never matches.
     */
    private fun Uri?.uriHasParam(param: String): Boolean {
        if (this?.host == param) {
            return true
        }
        if (this?.pathSegments?.contains(param) == true) {
            return true
        }
        return false
    }

    // validate uri and send it to WellaroActivity for execution
    private fun handleIntent(intent: Intent) {
        val uri = intent.data
        val isRedirect = redirects.any { uri.uriHasParam(it) }
        if (isRedirect) {
            logD(this, "redirect url found $uri")
            // The finally block finishes with RESULT_OK even if startActivity throws; the
            // exception still propagates.
            try {
                startActivity(Intent(intent.action, uri, applicationContext, WellaroActivity::class.java))
            } finally {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else {
            logD(this, "unhandled redirect url $uri")
            setResult(Activity.RESULT_CANCELED)
            finish()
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
}
