/*
 * Turns an incoming Intent into a redirect outcome and publishes it as a StateFlow. handleIntent
 * first passes the intent and component to the sanitizer. A null result becomes Forbidden.
 * Otherwise the data URI is checked against the redirect keywords: a match becomes Ok carrying
 * that URI, and anything else becomes Canceled. The flow starts at Default and holds only the
 * latest outcome.
 */
package com.wellaro.auth.login.scheme

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.wellaro.infra.ext.logD
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

public class SchemeHandlerViewModel
internal constructor(
    private val intentSanitizer: IntentSanitizer
) : ViewModel() {

  private val _result: MutableStateFlow<RedirectResult> =
      MutableStateFlow(RedirectResult.Default)
  public val result: StateFlow<RedirectResult> = _result.asStateFlow()

  public fun handleIntent(intent: Intent?, componentName: ComponentName) {
    logD { "[Signup] handle intent = $intent" }

    val sanitizedIntent = intentSanitizer.sanitize(intent, componentName)
    val newResult =
        if (sanitizedIntent == null) {
          logD { "[Signup] intent is not allowed, intent = $intent" }
          RedirectResult.Forbidden
        } else if (isRedirectSupported(sanitizedIntent.data)) {
          logD { "[Signup] redirect url found ${sanitizedIntent.data}" }
          RedirectResult.Ok(sanitizedIntent.data)
        } else {
          logD { "[Signup] unhandled redirect url ${intent?.data}" }
          RedirectResult.Canceled
        }
    // StateFlow skips a value equal to the current one, so repeating an equal result does not
    // re-notify collectors.
    _result.update { newResult }
  }

  private fun isRedirectSupported(uri: Uri?): Boolean {
    return redirects.any { uriHasParam(uri, it) }
  }

  private fun uriHasParam(uri: Uri?, param: String): Boolean {
    val host = uri?.host
    return (host != null && host.contains(param)) || uri.toString().contains(param)
  }

  public companion object {
    private const val REDIRECT_OAUTH = "oauth"
    private const val REDIRECT_LOGOUT = "logout"
    private const val REDIRECT_UPGRADE = "upgrade-flow-completed"
    private const val REDIRECT_ACCOUNT_DELETED = "account-deleted"
    private const val REDIRECT_CLOSE_WEB_VIEW = "close-webview"

    /**
     * Order is irrelevant, since any single keyword found in the URI is enough.
     */
    public val redirects: Set<String> =
        setOf(
            REDIRECT_OAUTH,
            REDIRECT_LOGOUT,
            REDIRECT_UPGRADE,
            REDIRECT_ACCOUNT_DELETED,
            REDIRECT_CLOSE_WEB_VIEW)
  }
}
