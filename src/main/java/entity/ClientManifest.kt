package entity

import kotlinx.serialization.Serializable

/**
 *
 * The structure of the client manifest
 *
 *for example:
 * {
 *     "clientInfo": {
 *         "clientName": "com.sample.client",
 *         "clientVersion": "1.0.0",
 *         "consumingLibVersion": "0.0.0"
 *     },
 *     "assetList": [],
 *     "timestamp": 0,
 *     "rollout": 100
 * }
 */
@Serializable
data class ClientManifest(
    val clientInfo: ClientInfo,
    val assetList:  List<Asset>,
    val timestamp: Long = 0,
    val rollout:Int=100
)
