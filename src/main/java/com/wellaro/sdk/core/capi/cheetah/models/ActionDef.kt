/*
 * Serializable description of an action: display fields, search tags, argument definitions, and an
 * optional generated text type defaulting to null.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
data class ActionDef(
    val id: String,
    val iconUrl: String,
    val group: String,
    val label: String,
    val searchTags: List<String>,
    val generatesTextType: GeneratesTextType? = null,
    val args: List<ActionArgDef>
)
