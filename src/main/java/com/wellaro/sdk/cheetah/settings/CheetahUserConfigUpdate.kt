/*
 * Serializable request body carrying the enabled flag and optional entry-point configuration.
 */
package com.wellaro.sdk.cheetah.settings

import kotlinx.serialization.Serializable

@Serializable
internal data class CheetahUserConfigUpdate(
    val cheetahEnabled: Boolean,
    val entryPointsConfig: CheetahEntryPointsConfig? = null,
)
