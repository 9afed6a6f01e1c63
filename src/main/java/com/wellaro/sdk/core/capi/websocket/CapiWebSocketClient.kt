/*
 * Bridges one OkHttp WebSocket to two shared flows: lifecycle events and parsed incoming messages.
 * connect and disconnect switch to capiDispatcher, emit Connecting or Disconnecting, and create or
 * cancel the socket. OkHttp calls the listener methods on its own threads, and each relaunches in
 * the session scope on the same dispatcher before emitting, so every read and write of the
 * webSocket field happens on capiDispatcher. Sends go to whichever socket is currently held.
 */
package com.wellaro.sdk.core.capi.websocket

import com.wellaro.infra.ext.logI
import com.wellaro.sdk.core.capi.messages.CheetahRequest
import com.wellaro.sdk.core.capi.messages.SocketMessage
import com.wellaro.sdk.core.capi.models.SubmitRequest
import com.wellaro.sdk.di.CapiDispatcher
import com.wellaro.sdk.di.FullSessionScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class CapiWebSocketClient(
    @FullSessionScope private val scope: CoroutineScope,
    @CapiDispatcher private val capiDispatcher: CoroutineDispatcher,
    private val capiWebSocketFactory: CapiWebSocketFactory,
    private val capiMessageParser: CapiMessageParser,
    private val capiStopReasonParser: CapiStopReasonParser,
) : WebSocketClient, WebSocketListener() {

    /**
     * Null before connect, after disconnect, or once the server starts closing; onClosed and
     * onClosing compare their socket against it by identity.
     */
    private var webSocket: WebSocket? = null

    // One buffer slot per event kind, plus one spare
    override val socketEvent: MutableSharedFlow<SocketEvent> =
        MutableSharedFlow(extraBufferCapacity = SocketEvent::class.sealedSubclasses.size + 1)
    /**
     * Buffers up to 64 parsed messages beyond collectors; when full, emit suspends only the
     * launched coroutine, not OkHttp's reader thread.
     */
    override val socketMessage: MutableSharedFlow<SocketMessage> =
        MutableSharedFlow(extraBufferCapacity = 64)

    override suspend fun connect() = withContext(capiDispatcher) {
        logI("Creating WebSocket")
        socketEvent.emit(SocketEvent.Connecting)
        // This client is passed as the listener, so callbacks below report on the created socket.
        webSocket = capiWebSocketFactory.create(this@CapiWebSocketClient)
        logI("WebSocket created")
    }

    override suspend fun disconnect() = withContext(capiDispatcher) {
        // Cancelling drops the connection without a close handshake; clearing the field makes
        // later sends return false and onClosed ignore this socket.
        webSocket?.cancel()
        webSocket = null
        logI("WebSocket canceled")
        socketEvent.emit(SocketEvent.Disconnecting)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        scope.launch(capiDispatcher) {
            // A close the server started was already reported by onClosing, which let this socket go.
            if (this@CapiWebSocketClient.webSocket !== webSocket) return@launch
            socketEvent.emit(SocketEvent.Closed(capiStopReasonParser.parse(code = code, message = reason)))
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        scope.launch(capiDispatcher) {
            // The server has closed this socket: nothing more is sent on it.
            if (this@CapiWebSocketClient.webSocket === webSocket) this@CapiWebSocketClient.webSocket = null
            socketEvent.emit(SocketEvent.Closing(capiStopReasonParser.parse(code = code, message = reason)))
        }
        // Answered once the above is queued: OkHttp's writer may call onClosed before this returns.
        webSocket.close(CapiStopReasonParser.CODE_NORMAL_CLOSURE, null)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        scope.launch(capiDispatcher) {
            // Unlike onClosed, no identity check: a failure from a cancelled socket still reaches
            // collectors.
            socketEvent.emit(SocketEvent.Failed(capiStopReasonParser.parse(throwable = t)))
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        scope.launch(capiDispatcher) {
            // Text the parser returns null for is dropped without an event.
            capiMessageParser.fromJson(json = text)?.let {
                socketMessage.emit(it)
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        scope.launch(capiDispatcher) {
            socketEvent.emit(SocketEvent.Connected)
        }
    }

    override suspend fun send(request: SubmitRequest): Boolean = withContext(capiDispatcher) {
        capiMessageParser.toJson(message = request)?.let {
            // False when no socket is held, serialization fails, or OkHttp refuses because the
            // socket is closing or its queue is full.
            webSocket?.send(it) ?: false
        } ?: false
    }

    override suspend fun send(request: CheetahRequest): Boolean = withContext(capiDispatcher) {
        webSocket?.send(capiMessageParser.toJson(request)) ?: false
    }
}
