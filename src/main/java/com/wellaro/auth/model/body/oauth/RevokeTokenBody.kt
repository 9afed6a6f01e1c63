/*
 * Serializable body naming the client and the refresh token to revoke, using snake_case wire
 * names.
 */
package com.wellaro.auth.model.body.oauth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RevokeTokenBody(
    @SerialName("client_id")
    val clientId: String,
    @SerialName("refresh_token")
    val refreshToken: String
)
