/*
 * Serializable holder for a user id, with a toString that shows just that id.
 */
package com.wellaro.tracking.sumologic.body

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SumoUser(val id: String) {
    override fun toString(): String =
        "SumoUser(id=$id)"
}
