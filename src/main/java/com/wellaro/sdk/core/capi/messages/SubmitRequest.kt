/*
 * Defines the outgoing request messages as a sealed family of serializable data classes, each with
 * an action string that names the kind of request. The file-level opt-in is needed for
 * EncodeDefault, which makes kotlinx.serialization write fields left at their defaults, such as
 * action, instead of omitting them. Callers build one class and pass it to a serializer; the
 * classes share no state and need no call order.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package com.wellaro.sdk.core.capi.messages

import c2.JXW.ioyldAyu
import delta.Delta
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import operations.DeleteOperation
import operations.InsertOperation
import java.util.UUID
import r6.fWG.fzzJDKD

@Serializable
internal sealed interface SubmitRequest {
    /**
     * Each implementation gives this a fixed default, so the encoded action tells the receiver
     * which kind of message arrived; three classes share "feedback" and differ only by their other
     * fields.
     */
    val action: String

    @Serializable
    data class SubmitChangeRequest(
        val id: Int,
        val deltas: List<Delta>,
        @SerialName("rev") val revision: Int,
        @SerialName("doc_len") val documentLength: Int,
        @EncodeDefault val chunked: Boolean = false,
        @EncodeDefault override val action: String = "submit_ot",
        val text: String,
    ) : SubmitRequest {

        /**
         * This is computed on every read and has no backing field, so it is not serialized; it
         * sums insert deltas only, e.g. inserts of length 3 and 5 plus one delete give 8.
         */
        val insertLength: Int
            get() = deltas.filterIsInstance<InsertOperation>().sumOf { it.length() }

        /**
         * Sums only delete deltas, so other delta types count toward neither total, and an empty
         * list gives 0.
         */
        val deleteLength: Int
            get() = deltas.filterIsInstance<DeleteOperation>().sumOf { it.length }
    }

    @Serializable
    data class SubmitFeedbackRequest(
        val id: Int,
        val alertId: Int,
        val type: String,
        @EncodeDefault val text: String? = "",
        @EncodeDefault val androidAppCategoryId: String? = "",
        @EncodeDefault override val action: String = "feedback",
    ) : SubmitRequest

    /**
     * Sends userId under the key value, with name fixed to gnar_containerId.
     */
    @Serializable
    data class SubmitGnarContainerRequest(
        val id: Int,
        @SerialName("value") val userId: String,
        @EncodeDefault override val action: String = "option",
        @EncodeDefault val name: String = "gnar_containerId",
    ) : SubmitRequest

    @Serializable
    data class SubmitMspellFeedbackAcceptRequest(
        val id: Int,
        val type: String,
        @EncodeDefault val text: String? = "",
        @SerialName(ioyldAyu.QMeFbAvBDzVCN) @EncodeDefault val before: String? = "",
        @EncodeDefault val after: String = "",
        @SerialName("pname") @EncodeDefault val pName: String? = "",
        val latency: Long,
        @EncodeDefault override val action: String = "feedback",
    ) : SubmitRequest

    @Serializable
    data class SubmitMspellFeedbackIgnoreRequest(
        val id: Int,
        val type: String,
        @EncodeDefault val text: String? = "",
        @EncodeDefault val before: String? = "",
        @EncodeDefault val after: String = "",
        @EncodeDefault val pName: String? = "",
        @EncodeDefault val expected: String? = "",
        val latency: Long,
        @EncodeDefault override val action: String = "feedback",
    ) : SubmitRequest

    @Serializable
    data class SubmitPingRequest(
        @EncodeDefault override val action: String = "ping",
    ) : SubmitRequest

    /**
     * Each instance built without a docId gets a new random UUID. applicationId has no
     * EncodeDefault, so a null left at its default is omitted unless the serializer is set to
     * encode defaults.
     */
    @Serializable
    data class SubmitStartRequest(
        val id: Int,
        val dialect: String,
        val clientVersion: String,
        val clientSupports: List<String>,
        @SerialName("docid") @EncodeDefault val docId: String = UUID.randomUUID().toString(),
        @EncodeDefault val client: String = "android_alpaca",
        val clientSubtype: String,
        val applicationId: String? = null,
        @EncodeDefault val protocolVersion: String = "1.0",
        @EncodeDefault override val action: String = "start",
    ) : SubmitRequest

    /**
     * Renames feedbackType to type on the wire; correlationId must be passed explicitly but may be
     * null.
     */
    @Serializable
    data class SubmitToneFeedbackRequest(
        val id: Int,
        @SerialName("type") val feedbackType: String,
        @SerialName(fzzJDKD.aGZiQjhS) val correlationId: String?,
        val emotion: String,
        @EncodeDefault override val action: String = "feedback",
    ) : SubmitRequest
}
