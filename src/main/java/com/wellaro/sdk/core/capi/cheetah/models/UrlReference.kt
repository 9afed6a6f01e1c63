/*
 * Serializable pairing of a URL string with a reference ID string, neither of which is validated.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
data class UrlReference(
    val url: String,
    val referenceId: String
)
