/*
 * JSON token-exchange body whose keys use snake_case: code, code_verifier and client_id.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

public data class ExchangeTokenBody(
    @Json(name = "code") val code: String,
    @Json(name = "code_verifier") val codeVerifier: String,
    @Json(name = "client_id") val clientId: String
)
