/*
 * Serializable OAuth refresh request body with snake_case wire names; grantType defaults to
 * refresh_token, so callers pass only client id and token.
 */
package com.wellaro.auth.model.body.oauth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenBody(
    @SerialName("client_id")
    val clientId: String,
    @SerialName("refresh_token")
    val refreshToken: String,
    @SerialName("grant_type")
    val grantType: String = "refresh_token",
)
