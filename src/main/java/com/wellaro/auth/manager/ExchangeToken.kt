/*
 * Holds a code verifier and an optional code challenge, paired together.
 */
package com.wellaro.auth.manager

public data class ExchangeToken(
    val codeVerifier: String,
    val codeChallenge: String?,
)
