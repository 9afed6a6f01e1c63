/*
 * Serializable feature flags; the prompt-storage flag is private, so code outside the class cannot
 * read it.
 */
package com.wellaro.sdk.cheetah.settings

import kotlinx.serialization.Serializable

@Serializable
data class CheetahFeaturesConfig(
    private val promptStorageEnabled: Boolean,
)
