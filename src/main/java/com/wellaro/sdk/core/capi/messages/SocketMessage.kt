/*
 * Models the JSON messages exchanged over the CAPI socket as a sealed hierarchy, with one data
 * class per message kind, each carrying the CapiAction that names it. Every property is annotated
 * for Gson through @field:SerializedName. Where the Kotlin name differs from the wire key, the
 * property also gets a kotlinx @SerialName, so both libraries read and write the same keys, and a
 * rename must keep both annotations in step. Under kotlinx, properties with a default may be
 * absent from the input, while those without one must be present even when nullable.
 */
package com.wellaro.sdk.core.capi.messages

import com.google.gson.annotations.SerializedName
import com.wellaro.sdk.core.icore.models.TransformJSON
import com.wellaro.sdk.core.tone.models.Emotion
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class SocketMessage {
    /**
     * Each subclass overrides this from its constructor, so code holding a SocketMessage can
     * branch on action without a type check.
     */
    abstract val action: CapiAction

    /**
     * An alert over one span of text: begin/end and highlightBegin/highlightEnd are integer
     * offsets, replacements holds the offered strings, and the nested types decode the
     * cardContext, cardLayout and extra_properties objects. Under kotlinx, id, rev, the four
     * offsets, text, highlightText, pname, group, cost, pid, rid and sid have no default and must
     * appear, while sentence_no, free and hidden fall back to 0, false and false.
     */
    @Serializable
    data class CapiAlertMessage(
        @field:SerializedName("action") override val action: CapiAction,
        @field:SerializedName("id") val id: Int,
        @field:SerializedName("rev") val rev: Int,
        @field:SerializedName("begin") val begin: Int,
        @field:SerializedName("end") val end: Int,
        @field:SerializedName("highlightBegin") val highlightBegin: Int,
        @field:SerializedName("highlightEnd") val highlightEnd: Int,
        @field:SerializedName("text") val text: String,
        @field:SerializedName("highlightText") val highlightText: String,
        @SerialName("pname") @field:SerializedName("pname") val pName: String,
        @field:SerializedName("group") val group: String,
        @field:SerializedName("point") val point: String? = null,
        @field:SerializedName("cardContext") val cardContext: CardContext? = null,
        @field:SerializedName("cardLayout") val cardLayout: CardLayout? = null,
        @field:SerializedName("category") val category: String? = null,
        @field:SerializedName("categoryHuman") val categoryHuman: String? = null,
        @field:SerializedName("cost") val cost: Int,
        @field:SerializedName("details") val details: String? = null,
        @field:SerializedName("examples") val examples: String? = null,
        @field:SerializedName("explanation") val explanation: String? = null,
        @SerialName("extra_properties") @field:SerializedName("extra_properties") val extraProperties: ExtraProperties? = null,
        @field:SerializedName("free") val free: Boolean = false,
        @field:SerializedName("replacements") val replacements: List<String>? = null,
        @field:SerializedName("impact") val impact: String? = null,
        @field:SerializedName("inline") val inline: String? = null,
        @SerialName("minicardTitle") @field:SerializedName("minicardTitle") val miniCardTitle: String? = null,
        @field:SerializedName("pid") val pid: Int,
        @field:SerializedName("rid") val rid: Int,
        @field:SerializedName("sid") val sid: Int,
        @SerialName("sentence_no") @field:SerializedName("sentence_no") val sentenceNo: Int = 0,
        @field:SerializedName("title") val title: String? = null,
        @field:SerializedName("todo") val todo: String? = null,
        @field:SerializedName("transformJson") val transformJson: TransformJSON? = null,
        @field:SerializedName("transforms") val transforms: List<String>? = null,
        @field:SerializedName("view") val view: String? = null,
        @SerialName("hidden") @field:SerializedName("hidden") val isHidden: Boolean = false
    ) : SocketMessage() {
        // The wire keys are the single letters s and e, renamed to start and end for both
        // libraries.
        @Serializable
        data class CardContext(
            @SerialName("s") @field:SerializedName("s") val start: Int,
            @SerialName("e") @field:SerializedName("e") val end: Int
        )

        // Only rank, outcome and outcomeRank are non-null; the other four accept null but, having
        // no default, still need their keys present under kotlinx.
        @Serializable
        data class CardLayout(
            @field:SerializedName("category") val category: String?,
            @field:SerializedName("group") val group: String?,
            @field:SerializedName("groupDescription") val groupDescription: String?,
            @field:SerializedName("rank") val rank: Int,
            @field:SerializedName("outcome") val outcome: String,
            @field:SerializedName("outcomeDescription") val outcomeDescription: String?,
            @field:SerializedName("outcomeRank") val outcomeRank: Int
        )

        // priority is the only required field; flag-like entries such as add_to_dict and
        // bulk_acceptable are kept as nullable strings, not booleans, so any meaning is given
        // where they are read.
        @Serializable
        data class ExtraProperties(
            @field:SerializedName("priority") val priority: Int,
            @SerialName("add_to_dict") @field:SerializedName("add_to_dict") val canBeAddedToDictionary: String? = null,

            @SerialName("did_you_mean")
            @field:SerializedName("did_you_mean")
            val didYouMean: String? = null,

            @SerialName("show_title")
            @field:SerializedName("show_title")
            val showTitle: String? = null,
            @field:SerializedName("enhancement") val enhancement: String? = null,

            @SerialName("bulk_acceptable")
            @field:SerializedName("bulk_acceptable")
            val bulkAcceptable: String? = null,

            @SerialName("full_sentence_rewrite")
            @field:SerializedName("full_sentence_rewrite")
            val fullSentenceRewrite: String? = null
        )

        // Compact debug form: offsets, first transform highlight and replacements
        override fun toString(): String {
            /**
             * Null-safe throughout: a missing transformJson or empty highlights prints null for
             * both json offsets. replacements prints null when absent, <no replacement> when empty
             * and the list otherwise, so id 7, begin 3, end 8 with replacements ["a"] starts with
             * id: [7] begin: [3] end: [8] and ends with [a].
             */
            return """id: [$id] begin: [$begin] end: [$end] highlightBegin: [$highlightBegin] highlightEnd: [$highlightEnd] jsonHighlightBegin: [${transformJson?.highlights?.firstOrNull()?.start}] jsonHighlightEnd: [${transformJson?.highlights?.firstOrNull()?.end}] ${replacements?.ifEmpty { "<no replacement>" }}"""
        }
    }

    /**
     * Carries id and rev, renamed to revision; both default to 0 when absent.
     */
    @Serializable
    data class CapiFinishMessage(
        @field:SerializedName("action") override val action: CapiAction,
        @field:SerializedName("id") val id: Int = 0,
        @SerialName("rev") @field:SerializedName("rev") val revision: Int = 0
    ) : SocketMessage()

    /**
     * Carries only the action and an id, which defaults to 0 when absent.
     */
    @Serializable
    data class CapiPongMessage(
        @field:SerializedName("action") override val action: CapiAction,
        @field:SerializedName("id") val id: Int = 0
    ) : SocketMessage()

    /**
     * Same shape as CapiPongMessage; the two differ only by class and by the action value they
     * carry.
     */
    @Serializable
    data class CapiRemoveMessage(
        @field:SerializedName("action") override val action: CapiAction,
        @field:SerializedName("id") val id: Int = 0
    ) : SocketMessage()

    /**
     * dialect and both feature lists are optional and stay null when absent; the lists are plain
     * strings, not checked against any known set here.
     */
    @Serializable
    data class CapiStartMessage(
        @field:SerializedName("action") override val action: CapiAction,
        @field:SerializedName("id") val id: Int = 0,
        @field:SerializedName("dialect") val dialect: String? = null,
        @field:SerializedName("clientSupports") val clientSupports: List<String>? = null,
        @field:SerializedName("allowedFeatures") val allowedFeatures: List<String>? = null
    ) : SocketMessage()

    @Serializable
    data class CapiSubmitOtMessage(
        @field:SerializedName("action") override val action: CapiAction,
        @field:SerializedName("id") val id: Int = 0,
        @field:SerializedName("rev") val rev: Int = 0
    ) : SocketMessage()

    /**
     * emotions, hidden and correlationId have no default, so kotlinx requires all three keys,
     * though correlationId may be null; only rev falls back to 0.
     */
    @Serializable
    data class CapiToneMessage(
        @field:SerializedName("action") override val action: CapiAction,
        @field:SerializedName("emotions") val emotions: List<Emotion>,
        @SerialName("hidden") @field:SerializedName("hidden") val isHidden: Boolean,
        @SerialName("rev") @field:SerializedName("rev") val revision: Int = 0,
        @field:SerializedName("correlationId") val correlationId: String?
    ) : SocketMessage()
}
