/*
 * Holds two required serializable flags for the inline quick reply and rewrite features.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
public data class UserStateSettings(
    val inlineQuickReplyEnabled: Boolean,
    val inlineRewriteEnabled: Boolean,
)
