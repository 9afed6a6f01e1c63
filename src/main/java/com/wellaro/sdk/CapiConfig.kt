package com.wellaro.sdk

/**
 * What the client tells CAPI about itself in the start message.
 */
data class CapiConfig(
    val clientVersion: String,
    val clientSupports: List<String>
)
