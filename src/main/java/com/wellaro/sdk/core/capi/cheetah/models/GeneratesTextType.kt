/*
 * Marks whether generated text can be inserted, serialized as the snake_case strings each
 * SerialName gives.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type of generated text
 */
@Serializable
enum class GeneratesTextType {
    @SerialName("insertable")
    INSERTABLE,
    @SerialName("non_insertable")
    NON_INSERTABLE,
}
