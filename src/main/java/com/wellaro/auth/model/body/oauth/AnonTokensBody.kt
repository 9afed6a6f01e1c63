/*
 * Serializable body for an anonymous token request; grantType defaults to a fixed URN, so callers
 * usually pass only clientId.
 */
package com.wellaro.auth.model.body.oauth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnonTokensBody(
    @SerialName("client_id")
    val clientId: String,

    @SerialName("grant_type")
    val grantType: String = "urn:ietf:params:oauth:grant-type:client_id",
)
