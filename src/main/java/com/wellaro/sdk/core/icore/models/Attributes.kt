/*
 * Carries a single type string, read under the same type key by Gson and kotlinx serialization.
 */
package com.wellaro.sdk.core.icore.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
public data class Attributes(
    @SerializedName("type") val type: String,
)
