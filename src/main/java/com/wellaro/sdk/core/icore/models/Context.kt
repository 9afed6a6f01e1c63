/*
 * Stores start and end integers, serialized under the short keys s and e by both Gson and kotlinx
 * serialization.
 */
package com.wellaro.sdk.core.icore.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class Context(
    @SerializedName("s") @SerialName("s") var start: Int,
    @SerializedName("e") @SerialName("e") var end: Int,
)
