/*
 * Serializable update-check request body that carries a single client manifest.
 */
package entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.wellaro.fridgecooler.entity.CheckUpdatePayload")
data class CheckUpdatePayload(
    val clientManifest: ClientManifest
)
