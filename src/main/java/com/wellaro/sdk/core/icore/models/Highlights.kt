/*
 * Serializable start and end offsets, stored under the short keys "s" and "e" for both Gson and
 * kotlinx.serialization.
 */
package com.wellaro.sdk.core.icore.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Highlights(
    @SerializedName("s") @SerialName("s") var start: Int,
    @SerializedName("e") @SerialName("e") var end: Int,
) {
}
