package com.wellaro.sdk.core.capi.models

import app.delta.Delta
import json.JsonName
import ops.Insert
import ops.Retain
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties carry two name annotations: JsonName on the backing field, and SerialName for
 * kotlinx.serialization wherever the wire name differs from the Kotlin name, such as "docid" for
 * docId.
 */
@Serializable
internal sealed class SubmitRequest {

    @Serializable
    internal data class SubmitStartRequest(
        @field:JsonName("id") val id: Int,
        @field:JsonName("token") val token: String,
        @field:JsonName("dialect") val dialect: String,
        @field:JsonName("clientVersion") val clientVersion: String,
        @field:JsonName("clientSupports") val clientSupports: List<String>,
        @field:JsonName("docid") @SerialName("docid") val docId: String = UUID.randomUUID().toString(),
        @field:JsonName("client") val client: String = "mobile_android",
        @field:JsonName("protocolVersion") val protocolVersion: String = "1.0",
        @field:JsonName("action") val action: String = "start"
    ) : SubmitRequest()

    @Serializable
    internal data class SubmitMspellFeedbackIgnoreRequest(
        @field:JsonName("id") val id: Int,
        @field:JsonName("type") val type: String,
        @field:JsonName("text") val text: String? = "",
        @field:JsonName("before") val before: String? = "",
        @field:JsonName("after") val after: String? = "",
        @field:JsonName("pname") @SerialName("pname") val pName: String? = "",
        @field:JsonName("expected") val expected: String? = "",
        @field:JsonName("latency") val latency: Long,
        @field:JsonName("action") val action: String = "feedback"
    ): SubmitRequest()

    @Serializable
    internal data class SubmitMspellFeedbackAcceptRequest(
        @field:JsonName("id") val id: Int,
        @field:JsonName("type") val type: String,
        @field:JsonName("text") val text: String? = "",
        @field:JsonName("before") val before: String? = "",
        @field:JsonName("after") val after: String? = "",
        @field:JsonName("pname") @SerialName("pname") val pName: String? = "",
        @field:JsonName("latency") val latency: Long,
        @field:JsonName("action") val action: String = "feedback"
    ): SubmitRequest()

    @Serializable
    internal data class SubmitGnarContainerRequest(
        @field:JsonName("id") val id: Int,
        @field:JsonName("value") @SerialName("value") val userId: String,
        @field:JsonName("action") val action: String = "option",
        @field:JsonName("name") val name: String = "gnar_containerId"
    ): SubmitRequest()

    @Serializable
    internal data class SubmitFeedbackRequest(
        @field:JsonName("id") val id: Int,
        @field:JsonName("alertId") val alertId: Int,
        @field:JsonName("type") val type: String,
        @field:JsonName("text") val text: String? = "",
        @field:JsonName("action") val action: String = "feedback"
    ): SubmitRequest()

    @Serializable
    internal data class SubmitPingRequest(
        @field:JsonName("action") val action: String = "ping"
    ): SubmitRequest()

    internal data class SubmitChangeRequest(
        @field:JsonName("id") @SerialName("id") val id: Int,
        @field:JsonName("deltas") @SerialName("deltas") val deltas: List<Delta>,
        @field:JsonName("rev") @SerialName("rev") val revision: Int,
        @field:JsonName("doc_len") @SerialName("doc_len") val documentLength: Int,
        @field:JsonName("chunked") @SerialName("chunked") val chunked: Boolean = false,
        @field:JsonName("action") @SerialName("action") val action: String = "submit_ot",
        val text: String
    ): SubmitRequest() {
        val deleteLength: Int
            get() = deltas.filterIsInstance<Retain>().sumBy { it.length }

        // Adds the lengths of every Insert op, so inserts of 2 and 4 give 6, and no inserts give
        // 0. sumBy wraps silently on Int overflow.
        val insertLength: Int
            get() = deltas.filterIsInstance<Insert>().sumBy { it.length() }
    }

    @Serializable
    internal data class SubmitToneFeedbackRequest(
        @field:JsonName("id") val id: Int,
        @field:JsonName("type") @SerialName("type") val feedbackType: String,
        @field:JsonName("correlationId") val correlationId: String?,
        @field:JsonName("emotion") val emotion: String,
        @field:JsonName("action") @SerialName("action") val feedback: String = "feedback"
    ): SubmitRequest()
}
