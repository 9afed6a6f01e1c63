/*
 * Holds one Sumo log entry: the level, message, module and extra data come in through the
 * constructor, while application, version and env are set the same way on every instance.
 */
package com.wellaro.tracking.sumologic.body

import app.product.Versions
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SumoGenericBody(
    override val extra: SumoExtra,
    override val level: String,
    override val message: String,
    override val module: String
) : SumoBasicData {
    // Serialized with defaults, but not part of equals, hashCode or copy
    override val application: String = "mobile-android"
    override val version: String = Versions.versionName
    override val env: String = "prod"

    /**
     * Prints only the four constructor values and leaves out application, version and env.
     */
    override fun toString(): String {
        return "SumoGenericBody(extra=$extra, level=$level, message=$message, module=$module)"
    }
}
