/*
 * Serializable token-exchange body that carries a subject token and its type, along with client,
 * scope and device identifiers.
 */
package com.wellaro.auth.model.body.oauth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * scopes is sent as one string, not a list, and tdi is serialized under the device_id key.
 */
@Serializable
data class MigrateUserBody(
    @SerialName("grant_type")
    val grantType: String,

    @SerialName("subject_token_type")
    val subjectTokenType: String,

    @SerialName("subject_token")
    val subjectToken: String,

    @SerialName("client_id")
    val clientId: String,

    @SerialName("scopes")
    val scopes: String,

    @SerialName("device_id")
    val tdi: String,
)
