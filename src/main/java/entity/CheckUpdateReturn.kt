/*
 * Kotlinx-serializable holder for the assets returned by an update check.
 */
package entity

import kotlinx.serialization.Serializable

@Serializable
data class CheckUpdateReturn(
    val assets: List<Asset>
)
