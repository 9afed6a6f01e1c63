/*
 * Serializable bundle of one button Toggle, a list of tone Toggles and maxTones, which this class
 * never checks against the list size.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
data class Style(
    val button: Toggle,
    val tones: List<Toggle>,
    val maxTones: Int
)
