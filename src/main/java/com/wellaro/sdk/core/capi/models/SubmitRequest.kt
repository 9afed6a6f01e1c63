/*
 * Defines the message bodies a client sends over a request channel, as subclasses of one sealed
 * type so callers can handle them exhaustively. Each subclass has a defaulted action value that
 * names the kind of message, so callers usually fill in only the id and payload fields. Fields
 * carry Gson names and, where a Kotlin name differs from the wire name, kotlinx.serialization
 * names too, so both libraries use the same keys.
 */
package com.wellaro.sdk.core.capi.models

import com.google.gson.annotations.SerializedName
import wellaro.quill.delta.Delta
import wellaro.quill.operation.DeleteOperation
import wellaro.quill.operation.InsertOperation
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class SubmitRequest {

    /**
     * Opens a session. The docId default is evaluated on each construction, so every new instance
     * gets a fresh random document id unless one is passed in, while copy() keeps the existing
     * one.
     */
    @Serializable
    data class SubmitStartRequest(
        @field:SerializedName("id") val id: Int,
        @field:SerializedName("token") val token: String,
        @field:SerializedName("dialect") val dialect: String,
        @field:SerializedName("clientVersion") val clientVersion: String,
        @field:SerializedName("clientSupports") val clientSupports: List<String>,
        @field:SerializedName("docid") @SerialName("docid") val docId: String = UUID.randomUUID().toString(),
        @field:SerializedName("client") val client: String = "mobile_android",
        @field:SerializedName("protocolVersion") val protocolVersion: String = "1.0",
        @field:SerializedName("action") val action: String = "start"
    ) : SubmitRequest()

    /**
     * Differs from the accept variant only by the extra expected field. The optional strings
     * default to empty but are nullable, so null can still be passed in explicitly.
     */
    @Serializable
    data class SubmitMspellFeedbackIgnoreRequest(
        @field:SerializedName("id") val id: Int,
        @field:SerializedName("type") val type: String,
        @field:SerializedName("text") val text: String? = "",
        @field:SerializedName("before") val before: String? = "",
        @field:SerializedName("after") val after: String? = "",
        @field:SerializedName("pname") @SerialName("pname") val pName: String? = "",
        @field:SerializedName("expected") val expected: String? = "",
        @field:SerializedName("latency") val latency: Long,
        @field:SerializedName("action") val action: String = "feedback"
    ): SubmitRequest()

    @Serializable
    data class SubmitMspellFeedbackAcceptRequest(
        @field:SerializedName("id") val id: Int,
        @field:SerializedName("type") val type: String,
        @field:SerializedName("text") val text: String? = "",
        @field:SerializedName("before") val before: String? = "",
        @field:SerializedName("after") val after: String? = "",
        @field:SerializedName("pname") @SerialName("pname") val pName: String? = "",
        @field:SerializedName("latency") val latency: Long,
        @field:SerializedName("action") val action: String = "feedback"
    ): SubmitRequest()

    /**
     * Sends an option setting: the userId is written under the key "value", and name fixes which
     * option it sets.
     */
    @Serializable
    data class SubmitGnarContainerRequest(
        @field:SerializedName("id") val id: Int,
        @field:SerializedName("value") @SerialName("value") val userId: String,
        @field:SerializedName("action") val action: String = "option",
        @field:SerializedName("name") val name: String = "gnar_containerId"
    ): SubmitRequest()

    @Serializable
    data class SubmitFeedbackRequest(
        @field:SerializedName("id") val id: Int,
        @field:SerializedName("alertId") val alertId: Int,
        @field:SerializedName("type") val type: String,
        @field:SerializedName("text") val text: String? = "",
        @field:SerializedName("action") val action: String = "feedback"
    ): SubmitRequest()

    /**
     * Carries nothing but its action, so one shared default instance is enough.
     */
    @Serializable
    data class SubmitPingRequest(
        @field:SerializedName("action") val action: String = "ping"
    ): SubmitRequest()

    data class SubmitChangeRequest(
        @field:SerializedName("id") @SerialName("id") val id: Int,
        @field:SerializedName("deltas") @SerialName("deltas") val deltas: List<Delta>,
        @field:SerializedName("rev") @SerialName("rev") val revision: Int,
        @field:SerializedName("doc_len") @SerialName("doc_len") val documentLength: Int,
        @field:SerializedName("chunked") @SerialName("chunked") val chunked: Boolean = false,
        @field:SerializedName("action") @SerialName("action") val action: String = "submit_ot",
        val text: String
    ): SubmitRequest() {
        // This getter flattens the ops of every delta and sums the lengths of the delete ops only,
        // so two deltas deleting 3 and 2 give 5. It is recomputed on each read and, being declared
        // in the body, takes no part in equals or copy.
        val deleteLength: Int
            get() = deltas.flatMap { it.ops }.filterIsInstance<DeleteOperation>().sumBy { it.length() }

        // Uses the same flattening as deleteLength, but counts insert ops instead, so deltas
        // inserting 4 and 6 give 10.
        val insertLength: Int
            get() = deltas.flatMap { it.ops }.filterIsInstance<InsertOperation>().sumBy { it.length() }
    }

    /**
     * The action value is stored in the property named feedback, and feedbackType is the field
     * sent as "type".
     */
    @Serializable
    data class SubmitToneFeedbackRequest(
        @field:SerializedName("id") val id: Int,
        @field:SerializedName("type") @SerialName("type") val feedbackType: String,
        @field:SerializedName("correlationId") val correlationId: String?,
        @field:SerializedName("emotion") val emotion: String,
        @field:SerializedName("action") @SerialName("action") val feedback: String = "feedback"
    ): SubmitRequest()
}
