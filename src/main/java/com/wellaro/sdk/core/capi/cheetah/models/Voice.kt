/*
 * Holds voice settings, a chosen style and tones, a setup flag, and optional styles and roles,
 * serialized with kotlinx.serialization.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

/**
 * When decoding, the first three fields are required, while the last three default to null if
 * their keys are missing.
 */
@Serializable
data class Voice(
    val selectedStyle: String,
    val selectedTones: List<String>,
    val needSetup: Boolean,
    val styles: List<Style>? = null,
    val selectedRole: String? = null,
    val roles: List<String>? = null,
)
