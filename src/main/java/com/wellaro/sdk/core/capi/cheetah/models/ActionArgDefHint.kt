/*
 * Carries a hint as one header string plus an ordered list of text strings.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
data class ActionArgDefHint(
    val header: String,
    val text: List<String>,
)
