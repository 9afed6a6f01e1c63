/*
 * Serializable body that trades an authorization code and its code verifier for tokens. No field
 * has a default, and tdi is sent under the device_id key.
 */
package com.wellaro.auth.model.body.oauth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExchangeCodeBody(
    @SerialName("client_id")
    val clientId: String,

    @SerialName("code_verifier")
    val codeVerifier: String,

    @SerialName("authorization_code")
    val authorizationCode: String,

    @SerialName("grant_type")
    val grantType: String,

    @SerialName("device_id")
    val tdi: String,
)
