/*
 * Asks the OAuth token provider for a token on every call and formats it with the imported
 * one-argument buildBearer helper, not this method.
 */
package com.wellaro.auth.headers.auth

import com.wellaro.auth.ext.buildBearer
import com.wellaro.auth.token.provider.OAuthTokenProvider

class TokenHeadersProvider(
    private val oAuthTokenProvider: OAuthTokenProvider
) {
    suspend fun buildBearer(): String {
        val token = oAuthTokenProvider.provide()
        return buildBearer(token)
    }
}
