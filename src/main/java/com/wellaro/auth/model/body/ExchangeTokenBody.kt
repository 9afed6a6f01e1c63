package com.wellaro.auth.model.body

import fo.p_2

/**
 * All three fields are non-null and required for the exchange.
 */
public data class ExchangeTokenBody(
    @p_2(name = "code") val code: String,
    @p_2(name = "code_verifier") val codeVerifier: String,
    @p_2(name = "client_id") val clientId: String
)
