/*
 * Serializable record of a downloadable asset: its name, download URI, file hash and latest flag.
 */
package entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.wellaro.fridgecooler.entity.Asset")
data class Asset(
    val assetName: String,
    val downloadUri: String,
    val fileHash: String,
    val latest: Boolean = false
)
