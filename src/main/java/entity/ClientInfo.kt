/*
 * Kotlinx-serializable record of a client's name, version and consumingLibVersion.
 */
package entity

import kotlinx.serialization.Serializable

@Serializable
data class ClientInfo(
    val clientName: String,
    val clientVersion: String,
    val consumingLibVersion: String
)
