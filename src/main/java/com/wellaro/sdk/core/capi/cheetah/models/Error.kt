package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

/**
 * API error with a title and text
 */
@Serializable
data class Error(
    val kind: ErrorKind,
    val title: String,
    val text: String,
)
