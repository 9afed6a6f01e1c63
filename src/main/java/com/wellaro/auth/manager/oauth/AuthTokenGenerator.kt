/*
 * Creates random verifier strings paired with their hashed challenge, and random hashed state
 * strings. The latest of each stays readable outside the class but can only be set through these
 * generator methods.
 */
package com.wellaro.auth.manager.oauth

import com.wellaro.auth.manager.ExchangeToken

class AuthTokenGenerator(
    private val stringUtils: OAuthStringUtils,
) {
    var exchangeToken: ExchangeToken? = null
        private set

    var stateToken: String = "new-state"
        private set

    fun generateExchangeToken(): ExchangeToken =
        stringUtils.generateRandomString().let { verifier ->
            ExchangeToken(
                codeVerifier = verifier,
                codeChallenge = stringUtils.hash(verifier),
            )
        }.also {
            exchangeToken = it
        }

    fun generateStateToken(): String =
        (stringUtils.generateRandomString().let(stringUtils::hash) ?: "new-state")
            .also {
                stateToken = it
            }
}
