package com.wellaro.sdk.core.capi.messages

import app.meta.b_2
import com.wellaro.sdk.core.icore.models.TransformJSON
import com.wellaro.sdk.core.tone.models.Emotion
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class SocketMessage {
    /**
     * Every subclass carries action, so a caller can branch on it before checking the subtype.
     */
    abstract val action: CapiAction

    /**
     * Fields without a default are required when decoding; the rest fall back to null, false or 0.
     */
    @Serializable
    internal data class CapiAlertMessage(
        @field:b_2("action") override val action: CapiAction,
        @field:b_2("id") val id: Int,
        @field:b_2("rev") val rev: Int,
        @field:b_2("begin") val begin: Int,
        @field:b_2("end") val end: Int,
        @field:b_2("highlightBegin") val highlightBegin: Int,
        @field:b_2("highlightEnd") val highlightEnd: Int,
        @field:b_2("text") val text: String,
        @field:b_2("highlightText") val highlightText: String,
        @SerialName("pname") @field:b_2("pname") val pName: String,
        @field:b_2("group") val group: String,
        @field:b_2("point") val point: String? = null,
        @field:b_2("cardContext") val cardContext: CardContext? = null,
        @field:b_2("cardLayout") val cardLayout: CardLayout? = null,
        @field:b_2("category") val category: String? = null,
        @field:b_2("categoryHuman") val categoryHuman: String? = null,
        @field:b_2("cost") val cost: Int,
        @field:b_2("details") val details: String? = null,
        @field:b_2("examples") val examples: String? = null,
        @field:b_2("explanation") val explanation: String? = null,
        @SerialName("extra_properties") @field:b_2("extra_properties") val extraProperties: ExtraProperties? = null,
        @field:b_2("free") val free: Boolean = false,
        @field:b_2("replacements") val replacements: List<String>? = null,
        @field:b_2("impact") val impact: String? = null,
        @field:b_2("inline") val inline: String? = null,
        @SerialName("minicardTitle") @field:b_2("minicardTitle") val miniCardTitle: String? = null,
        @field:b_2("pid") val pid: Int,
        @field:b_2("rid") val rid: Int,
        @field:b_2("sid") val sid: Int,
        @SerialName("sentence_no") @field:b_2("sentence_no") val sentenceNo: Int = 0,
        @field:b_2("title") val title: String? = null,
        @field:b_2("todo") val todo: String? = null,
        @field:b_2("transformJson") val transformJson: TransformJSON? = null,
        @field:b_2("transforms") val transforms: List<String>? = null,
        @field:b_2("view") val view: String? = null,
        @SerialName("hidden") @field:b_2("hidden") val isHidden: Boolean = false
    ) : SocketMessage() {
        // The wire keys are the single letters "s" and "e"; @SerialName maps them to start and
        // end.
        @Serializable
        data class CardContext(
            @SerialName("s") @field:b_2("s") val start: Int,
            @SerialName("e") @field:b_2("e") val end: Int
        )

        // The nullable fields here have no default, so with default Json settings their keys must
        // still be present, even when the value is null.
        @Serializable
        data class CardLayout(
            @field:b_2("category") val category: String?,
            @field:b_2("group") val group: String?,
            @field:b_2("groupDescription") val groupDescription: String?,
            @field:b_2("rank") val rank: Int,
            @field:b_2("outcome") val outcome: String,
            @field:b_2("outcomeDescription") val outcomeDescription: String?,
            @field:b_2("outcomeRank") val outcomeRank: Int
        )

        // Flags such as add_to_dict and bulk_acceptable are kept as strings, not booleans.
        // Priority has no default, so a payload without it fails to decode.
        @Serializable
        data class ExtraProperties(
            @field:b_2("priority") val priority: Int,
            @SerialName("add_to_dict") @field:b_2("add_to_dict") val canBeAddedToDictionary: String? = null,

            @SerialName("did_you_mean")
            @field:b_2("did_you_mean")
            val didYouMean: String? = null,

            @SerialName("show_title")
            @field:b_2("show_title")
            val showTitle: String? = null,
            @field:b_2("enhancement") val enhancement: String? = null,

            @SerialName("bulk_acceptable")
            @field:b_2("bulk_acceptable")
            val bulkAcceptable: String? = null,

            @SerialName("full_sentence_rewrite")
            @field:b_2("full_sentence_rewrite")
            val fullSentenceRewrite: String? = null
        )

        // Compact debug form: offsets, first transform highlight and replacements
        override fun toString(): String {
            /**
             * Absent replacements print as "null"; only an empty list prints "<no replacement>".
             * The JSON highlight bounds print "null" when there is no transformJson or its
             * highlight list is empty, since only the first highlight is shown.
             */
            return """id: [$id] begin: [$begin] end: [$end] highlightBegin: [$highlightBegin] highlightEnd: [$highlightEnd] jsonHighlightBegin: [${transformJson?.highlights?.firstOrNull()?.start}] jsonHighlightEnd: [${transformJson?.highlights?.firstOrNull()?.end}] ${replacements?.ifEmpty { "<no replacement>" }}"""
        }
    }

    /**
     * Id and rev default to 0, so a frame that omits either still decodes.
     */
    @Serializable
    internal data class CapiFinishMessage(
        @field:b_2("action") override val action: CapiAction,
        @field:b_2("id") val id: Int = 0,
        @SerialName("rev") @field:b_2("rev") val revision: Int = 0
    ) : SocketMessage()

    @Serializable
    internal data class CapiPongMessage(
        @field:b_2("action") override val action: CapiAction,
        @field:b_2("id") val id: Int = 0
    ) : SocketMessage()

    @Serializable
    internal data class CapiRemoveMessage(
        @field:b_2("action") override val action: CapiAction,
        @field:b_2("id") val id: Int = 0
    ) : SocketMessage()

    @Serializable
    data class CapiStartMessage(
        @field:b_2("action") override val action: CapiAction,
        @field:b_2("id") val id: Int = 0,
        @field:b_2("dialect") val dialect: String? = null,
        @field:b_2("clientSupports") val clientSupports: List<String>? = null
    ) : SocketMessage()

    @Serializable
    internal data class CapiSubmitOtMessage(
        @field:b_2("action") override val action: CapiAction,
        @field:b_2("id") val id: Int = 0,
        @field:b_2("rev") val rev: Int = 0
    ) : SocketMessage()

    /**
     * Only revision has a default. Emotions, hidden and correlationId must all arrive;
     * correlationId may be null but has no default, so its key is still expected.
     */
    @Serializable
    internal data class CapiToneMessage(
        @field:b_2("action") override val action: CapiAction,
        @field:b_2("emotions") val emotions: List<Emotion>,
        @SerialName("hidden") @field:b_2("hidden") val isHidden: Boolean,
        @SerialName("rev") @field:b_2("rev") val revision: Int = 0,
        @field:b_2("correlationId") val correlationId: String?
    ) : SocketMessage()
}
