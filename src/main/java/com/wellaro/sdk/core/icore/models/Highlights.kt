package com.wellaro.sdk.core.icore.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields are mutable so TransformJSON.addDelta can shift them in place.
 */
@Serializable
data class Highlights(
    @SerialName("s") var start: Int,
    @SerialName("e") var end: Int,
) {
}
