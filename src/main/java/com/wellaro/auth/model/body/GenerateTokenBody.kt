/*
 * Moshi request body holding a code challenge and a client id.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

data class GenerateTokenBody(
        @Json(name = "code_challenge") val codeChallenge: String,
        @Json(name = "client_id") val clientId: String
)
