package com.wellaro.sdk.core.capi.websocket

/**
 * Object events carry no data. Only Closing, Closed and Failed report a CapiStopReason, so
 * consumers must match on the type to read a reason.
 */
sealed interface SocketEvent {
    /**
     * Socket is trying to establish [Connected] connection
     */
    object Connecting : SocketEvent

    /**
     * Socket is successfully [Connected]
     */
    object Connected : SocketEvent

    /**
     * Socket is trying to be closed. Marks START of the closing process
     */
    object Disconnecting : SocketEvent

    /**
     * Socket is closing. Reports [reason][reason]
     */
    data class Closing(val reason: CapiStopReason) : SocketEvent

    /**
     * Marks FINISH of the disconnection. Reports [reason][reason]
     */
    data class Closed(val reason: CapiStopReason) : SocketEvent

    /**
     * Socket has failed. An upstream might decide what to do with a failure based on [reason].
     */
    data class Failed(val reason: CapiStopReason) : SocketEvent
}
