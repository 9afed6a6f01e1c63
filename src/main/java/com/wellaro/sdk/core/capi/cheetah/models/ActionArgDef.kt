/*
 * Describes an argument by label and name, with a nested hint that must also be serializable.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
data class ActionArgDef(
    val label: String,
    val name: String,
    val hint: ActionArgDefHint,
)
