/*
 * Serializable user context for log records, where both session ids are optional and default to
 * null.
 */
package com.wellaro.tracking.sumologic.body

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SumoExtra(
    val user: SumoUser,
    val wellaroSessionId: String? = null,
    val keyboardSessionId: String? = null,
)
