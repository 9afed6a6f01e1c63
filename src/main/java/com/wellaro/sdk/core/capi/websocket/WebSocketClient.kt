/*
 * Contract for a CAPI socket: connect and disconnect, lifecycle events on socketEvent, incoming
 * data on socketMessage, and two send overloads that each return a Boolean.
 */
package com.wellaro.sdk.core.capi.websocket

import com.wellaro.sdk.core.capi.messages.CheetahRequest
import com.wellaro.sdk.core.capi.messages.SocketMessage
import com.wellaro.sdk.core.capi.models.SubmitRequest

import kotlinx.coroutines.flow.Flow

interface WebSocketClient {

    val socketEvent: Flow<SocketEvent>

    val socketMessage: Flow<SocketMessage>

    suspend fun connect()

    suspend fun disconnect()

    suspend fun send(request: SubmitRequest): Boolean

    suspend fun send(request: CheetahRequest): Boolean
}
