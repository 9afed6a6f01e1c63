package com.wellaro.auth.login.scheme

import android.net.Uri

/**
 * What the scheme handler made of an incoming redirect.
 */
sealed class RedirectResult {
    object Default : RedirectResult()
    data class Ok(val uri: Uri?) : RedirectResult()
    object Forbidden : RedirectResult()
    object Canceled : RedirectResult()
}
