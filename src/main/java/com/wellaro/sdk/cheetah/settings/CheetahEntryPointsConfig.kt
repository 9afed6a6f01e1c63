/*
 * Serializable flags turning the inline quick-reply and inline-rewrite entry points on or off.
 */
package com.wellaro.sdk.cheetah.settings

import kotlinx.serialization.Serializable

@Serializable
data class CheetahEntryPointsConfig(
    val inlineQuickReplyEnabled: Boolean,
    val inlineRewriteEnabled: Boolean,
)
