package com.wellaro.sdk.globalstate.models

/**
 * CapiState
 * State that is associated with capi's characteristic, such as websocket status
 */
data class CapiState(
    val isTextProcessorReady : Boolean,
    val isConnecting : Boolean,
    val isTextProcessorOverloaded : Boolean,
    val isServerCritical: Boolean,
    val isReconnecting: Boolean,
    val capiReconnectCount : Int = 0,
    val isCapiUnreliable : Boolean = false
) {
    // isReconnecting and isCapiUnreliable are left out of the text form
    override fun toString(): String =
        "CapiState(isTextProcessorReady=$isTextProcessorReady, isConnecting=$isConnecting, " +
            "isTextProcessorOverloaded=$isTextProcessorOverloaded, isServerCritical=$isServerCritical, " +
            "capiReconnectCount=$capiReconnectCount)"
}
