/*
 * Builds Play Store login and signup URIs from a base URL by appending a fixed client id, the
 * caller's code challenge and a flag that disables social sign-in. Both functions first require
 * the Play Store product.
 */
package com.wellaro.auth.login.play

import android.net.Uri
import app.product.ProductConfig

object PlayAuthUtils {
    private const val QUERY_CLIENT_ID = "client_id"
    private const val QUERY_CODE_CHALLENGE = "code_challenge"
    private const val QUERY_DISABLE_AUTH_METHODS = "disableAuthMethods"
    private const val PARAM_SOCIAL = "social"

    fun getPlayLoginURL(
        url: String,
        code: String,
    ): Uri {
        // Throws IllegalStateException("wrong product") before any parsing when the configured
        // product is not PLAY_STORE.
        check(ProductConfig.productVal == ProductConfig.Product.PLAY_STORE) {
            "wrong product"
        }
        // Parameters are appended after any existing query, so "base?a=1" with code "xyz" becomes
        // "base?a=1&client_id=mobile-android&code_challenge=xyz&disableAuthMethods=social".
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(QUERY_CLIENT_ID, "mobile-android")
            .appendQueryParameter(QUERY_CODE_CHALLENGE, code)
            .appendQueryParameter(QUERY_DISABLE_AUTH_METHODS, PARAM_SOCIAL)
            .build()
    }

    fun getPlaySignupURL(
        url: String,
        code: String,
    ): Uri {
        check(ProductConfig.productVal == ProductConfig.Product.PLAY_STORE) {
            "wrong product"
        }
        // Appends the same parameters as getPlayLoginURL, so only the passed url tells login and
        // signup apart.
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(QUERY_CLIENT_ID, "mobile-android")
            .appendQueryParameter(QUERY_CODE_CHALLENGE, code)
            .appendQueryParameter(QUERY_DISABLE_AUTH_METHODS, PARAM_SOCIAL)
            .build()
    }
}
