/*
 * Decides whether a stored grauth or OAuth token has expired, normally through the token's own
 * check against the current time. When the debug override for that token type is on, expiry is
 * instead counted from the token's store time plus the debug expiration time.
 */
package com.wellaro.auth.token

import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.model.pojo.token.TokenPojo
import com.wellaro.infra.utils.TimeProvider

class TokenExpiration(
    private val tokenOverride: DebugTokenOverridePreferences,
    private val timeProvider: TimeProvider,
) {

    fun isExpired(token: TokenPojo): Boolean = when (token) {
        is GrauthTokenPojo -> when (tokenOverride.shouldOverrideGrauthExpiration) {
            true -> isDebugExpired(token)
            else -> token.isExpired(timeProvider.currentTimeMillis())
        }
        is OAuthTokenPojo -> when (tokenOverride.shouldOverrideOauthExpiration) {
            true -> isDebugExpired(token)
            else -> token.isExpired(timeProvider.currentTimeMillis())
        }
    }

    /**
     * Example: a token stored at 1000 ms with a 1 s override expires only once the current time
     * exceeds 2000 ms; at exactly 2000 it is still valid.
     */
    private fun isDebugExpired(token: GrauthTokenPojo): Boolean =
        timeProvider.currentTimeMillis() > token.storeTimeMs + tokenOverride.grauthExpirationTimeMs

    private fun isDebugExpired(token: OAuthTokenPojo): Boolean =
        timeProvider.currentTimeMillis() > token.storeTimeMs + tokenOverride.oauthExpirationTimeMs
}
