package com.wellaro.sdk.core.capi.websocket

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.wellaro.infra.ext.logW
import com.wellaro.sdk.core.capi.messages.CapiAction
import com.wellaro.sdk.core.capi.messages.SocketMessage
import com.wellaro.sdk.core.capi.models.SubmitRequest
import wellaro.quill.delta.Delta
import wellaro.quill.gson.AttributesTypeAdapter
import wellaro.quill.gson.DeltaTypeAdapter
import wellaro.quill.gson.OperationTypeAdapter
import wellaro.quill.operation.Operation
import org.json.JSONException
import org.json.JSONObject

class CapiMessageParser(gson: Gson) {

    // Shared Gson setup extended with the adapters for operations and deltas
    private val capiGson = gson.newBuilder()
        .registerTypeAdapter(Operation::class.java, OperationTypeAdapter())
        .registerTypeAdapter(Delta::class.java, DeltaTypeAdapter())
        .registerTypeAdapter(AttributesTypeAdapter.attributesListType, AttributesTypeAdapter())
        .create()

    /**
     * Returns null when the action is missing or not one of those listed, or when either JSON
     * library rejects the text. org.json reads the action to pick the type, then Gson parses the
     * whole text again.
     */
    fun fromJson(json: String): SocketMessage? {
        var result: SocketMessage? = null
        try {
            val actionInMessage = JSONObject(json).optString("action")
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
                result = capiGson.fromJson(json, targetClass)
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
    fun toJson(message: SubmitRequest): String? {
        return try {
            capiGson.toJson(message)
        } catch (e: JsonIOException) {
            logW("toJson parsing failed for $message with JsonIOException, ${e.message}")
            null
        }
    }

}
