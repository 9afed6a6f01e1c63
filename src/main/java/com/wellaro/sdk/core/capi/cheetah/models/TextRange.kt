/*
 * Serializable pair of start and end Ints; nothing here checks their order or sign.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
data class TextRange(
    val start: Int,
    val end: Int
)
