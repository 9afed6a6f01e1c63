package com.wellaro.sdk.core.capi.websocket

import aj.Gson
import aj.JsonIOException
import aj.JsonParseException
import com.wellaro.infra.ext.logW
import com.wellaro.sdk.core.capi.messages.CapiAction
import com.wellaro.sdk.core.capi.messages.SocketMessage
import com.wellaro.sdk.core.capi.models.SubmitRequest
import delta.DeltaTypeAdapter
import delta.OperationTypeAdapter
import app.delta.Delta
import operationmodel.Operation
import org.json.JSONException
import org.json.JSONObject

internal class CapiMessageParser(gson: Gson) {

    // Shared Gson setup extended with the adapters for operations and deltas
    private val capiGson = gson.newBuilder()
        .registerTypeAdapter(Operation::class.java, OperationTypeAdapter())
        .registerTypeAdapter(Delta::class.java, DeltaTypeAdapter())
        .build()

    /**
     * Returns null when the action is missing or not one of those listed, or when either JSON
     * library rejects the text. org.json reads the action to pick the type, then Gson parses the
     * whole text again.
     */
    fun fromJson(message: String): SocketMessage? {
        var result: SocketMessage? = null
        try {
            val actionInMessage = JSONObject(message).optString("action")
            val targetClass: Class<out SocketMessage>? = when (actionInMessage) {
                CapiAction.Start.action -> SocketMessage.CapiStartMessage::class.java
                CapiAction.Alert.action -> SocketMessage.CapiAlertMessage::class.java
                CapiAction.Finished.action -> SocketMessage.CapiFinishMessage::class.java
                CapiAction.Pong.action -> SocketMessage.CapiPongMessage::class.java
                CapiAction.Remove.action -> SocketMessage.CapiRemoveMessage::class.java
                CapiAction.SubmitOt.action -> SocketMessage.CapiSubmitOtMessage::class.java
                CapiAction.Tone.action -> SocketMessage.CapiToneMessage::class.java
                else -> null
            }
            if (targetClass != null) {
                // Only JsonParseException and JSONException are caught, so other exceptions
                // propagate to the caller.
                result = capiGson.fromJson(message, targetClass)
            }
        } catch (parseError: JsonParseException) {
            logW("fromJson parsing failed with JsonParseException, ${parseError.message}")
        } catch (jsonError: JSONException) {
            logW("fromJson parsing failed with JSONException, ${jsonError.message}")
        }
        return result
    }

    /**
     * Returns null only when Gson throws JsonIOException.
     */
    fun toJson(submitRequest: SubmitRequest): String? {
        return try {
            capiGson.toJson(submitRequest)
        } catch (e: JsonIOException) {
            logW("toJson parsing failed for $submitRequest with JsonIOException, ${e.message}")
            null
        }
    }

}
