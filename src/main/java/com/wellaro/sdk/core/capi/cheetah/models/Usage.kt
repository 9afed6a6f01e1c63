/*
 * Holds prompt quota counts and the refill date as a serializable value, with the date encoded
 * through a string serializer.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import com.wellaro.infra.utils.DateAsStringSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("cheetah:usage")
public data class Usage(
    val promptsRemaining: Int,
    val promptsAllocated: Int,
    @Serializable(with = DateAsStringSerializer::class)
    val refillDate: Date,
)
