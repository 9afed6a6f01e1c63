/*
 * Holds an optional world region, which is null when unset.
 */
package com.wellaro.auth.model.pojo

import kotlinx.serialization.Serializable

@Serializable
data class AuthSettingsPojo(
    val worldRegion: String? = null,
)
