/*
 * Holds one argument as a serializable pair of a string name and a string value.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
data class ActionArg(
    val name: String,
    val value: String,
)
