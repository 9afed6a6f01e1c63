/*
 * Wire values for allowed features, where Unknown is the value the custom serializer uses for
 * unrecognized names.
 */
package com.wellaro.sdk.core.capi.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("EnumEntryName")
@Serializable
internal enum class AllowedFeature {
    @SerialName("CHEETAH")
    Cheetah,

    Unknown,
}
