/*
 * Converts between raw websocket JSON text and socket message objects, and writes outgoing
 * requests as JSON. Incoming text is first read with org.json for its "type" and "action" keys. A
 * "type" that starts with the Cheetah action is decoded by kotlinx serialization as a
 * CheetahResponse. Otherwise the "action" picks one SocketMessage subclass for Gson to decode.
 * CheetahRequests are written with the same kotlinx Json instance, and SubmitRequests with the
 * Gson instance that carries the Quill adapters.
 */
package com.wellaro.sdk.core.capi.websocket

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.wellaro.infra.ext.logW
import com.wellaro.sdk.core.capi.messages.CapiAction
import com.wellaro.sdk.core.capi.messages.CheetahRequest
import com.wellaro.sdk.core.capi.messages.CheetahResponse
import com.wellaro.sdk.core.capi.messages.SocketMessage
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import com.wellaro.sdk.core.capi.models.SubmitRequest
import wellaro.quill.delta.Delta
import wellaro.quill.gson.AttributesTypeAdapter
import wellaro.quill.gson.DeltaTypeAdapter
import wellaro.quill.gson.OperationTypeAdapter
import wellaro.quill.operation.Operation
import org.json.JSONException
import org.json.JSONObject

class CapiMessageParser(gson: Gson) {

    /**
     * With ignoreUnknownKeys, a response that has fields missing from the CheetahResponse model
     * still decodes instead of throwing SerializationException.
     */
    private val cheetahJson = Json { ignoreUnknownKeys = true }

    // Shared Gson setup extended with the adapters for operations and deltas
    private val capiGson = gson.newBuilder()
        .registerTypeAdapter(Operation::class.java, OperationTypeAdapter())
        .registerTypeAdapter(Delta::class.java, DeltaTypeAdapter())
        .registerTypeAdapter(AttributesTypeAdapter.attributesListType, AttributesTypeAdapter())
        .create()

    /**
     * Returns null when the action is not listed or when a JSON, Gson or kotlinx parse error is
     * caught and logged; any other exception type reaches the caller.
     */
    fun fromJson(json: String): SocketMessage? {
        var result: SocketMessage? = null
        try {
            // optString gives a default instead of throwing for an absent key, so here only text
            // that is not a JSON object raises JSONException.
            val actionInMessage = JSONObject(json).optString("action")
            // Cheetah responses are kotlinx-serializable and name their type in "type".
            if (JSONObject(json).optString("type").startsWith(CapiAction.Cheetah.action)) {
                // Returns directly rather than through result; a SerializationException from this
                // line is caught below and gives null.
                return cheetahJson.decodeFromString(CheetahResponse.serializer(), json)
            }
            // An action that matches no branch leaves this null, so the method returns null
            // without logging anything.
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
                // A Gson syntax or type mismatch surfaces as JsonParseException, which is handled
                // by the first catch.
                result = capiGson.fromJson(json, targetClass)
            }
        } catch (parseError: JsonParseException) {
            logW("fromJson parsing failed with JsonParseException, ${parseError.message}")
        } catch (jsonError: JSONException) {
            logW("fromJson parsing failed with JSONException, ${jsonError.message}")
        } catch (serializationError: SerializationException) {
            logW("fromJson parsing failed with SerializationException, ${serializationError.message}")
        }
        return result
    }

    /** The request's own fields, without the sealed class's type key. */
    fun toJson(request: CheetahRequest): String =
        JsonObject(cheetahJson.encodeToJsonElement(CheetahRequest.serializer(), request).jsonObject - "type").toString()

    /**
     * Writing through capiGson lets any operations and deltas inside the request use the
     * registered adapters; returns null only after logging a JsonIOException.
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
