/*
 * Serializable icon URL, label and description, used by Style for its button and each tone.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
data class Toggle(
    val iconUrl: String,
    val label: String,
    val description: String
)
