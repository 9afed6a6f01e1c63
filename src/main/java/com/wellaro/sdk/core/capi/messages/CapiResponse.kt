/*
 * Declares the messages the server sends over the socket as one sealed family that
 * kotlinx.serialization decodes polymorphically. The @SerialName on each subclass is the
 * discriminator value that selects which data class a received payload becomes. Every variant
 * carries an action to satisfy SocketMessage, and most add an id. The alert variant holds most of
 * the data, with nested types for its card position, layout and extra properties. Fields with
 * defaults may be left out of a payload, while fields without one must be present or decoding
 * fails.
 */
package com.wellaro.sdk.core.capi.messages

import com.wellaro.sdk.core.capi.models.AllowedFeature
import com.wellaro.sdk.core.capi.models.AllowedFeatureListSerializer
import com.wellaro.sdk.core.capi.models.CapiError
import com.wellaro.sdk.core.capi.models.CapiErrorSeverity
import com.wellaro.sdk.core.capi.models.FeedbackScoresStatus
import com.wellaro.sdk.core.capi.models.FreePremium
import com.wellaro.sdk.core.icore.models.TransformJSON
import com.wellaro.sdk.core.tone.models.Emotion
import com.wellaro.sdk.ext.PI.tNlDZqN
import com.wellaro.tracking.appcategory.oH.rqyVrHm
import f.sTiy.wYwznt
import I7.mErM.zJpSd
import L7.yG.VYoNjktgbVBj
import W0.OyC.HrHgF
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealing the interface lets the serialization plugin build a serializer that knows every subclass
 * declared below, without registering them in a SerializersModule.
 */
@Serializable
@SerialName(wYwznt.XJFhEeGr)
sealed interface CapiResponse : SocketMessage {

    /**
     * Start message whose allowedFeatures list is decoded by AllowedFeatureListSerializer instead
     * of the default list serializer. Both allowedFeatures and featureData are null when absent.
     */
    @Serializable
    @SerialName("start")
    data class CapiStartMessage(
        @SerialName(zJpSd.vxTe) override val action: CapiAction,
        val id: Int = 0,
        @Serializable(with = AllowedFeatureListSerializer::class)
        val allowedFeatures: List<AllowedFeature>? = null,
        val featureData: com.wellaro.sdk.core.capi.models.FeatureData? = null,
    ) : CapiResponse

    /**
     * Finish message that reads the payload key rev into revision. Both numbers fall back to 0
     * when missing.
     */
    @Serializable
    @SerialName("finished")
    data class CapiFinishMessage(
        @SerialName("action") override val action: CapiAction,
        val id: Int = 0,
        @SerialName("rev") val revision: Int = 0,
    ) : CapiResponse

    /**
     * Alert message describing one issue in the text. The fields id, rev, begin, end, both
     * highlight bounds, text, highlightText, pname, group, cost, pid, rid and sid have no default,
     * so each must be in the payload for decoding to succeed.
     */
    @Serializable
    @SerialName("alert")
    data class CapiAlertMessage(
        @SerialName("action") override val action: CapiAction,
        val id: Int,
        val rev: Int,
        val begin: Int,
        val end: Int,
        val highlightBegin: Int,
        val highlightEnd: Int,
        val text: String,
        val highlightText: String,
        @SerialName("pname") val pName: String,
        val group: String,
        val point: String? = null,
        val cardContext: CardContext? = null,
        val cardLayout: CardLayout? = null,
        val category: String? = null,
        val categoryHuman: String? = null,
        val cost: Int,
        val details: String? = null,
        val examples: String? = null,
        @SerialName(tNlDZqN.blmdlLlSQJI) val explanation: String? = null,
        @SerialName("extra_properties") val extraProperties: ExtraProperties? = null,
        val free: Boolean = false,
        val replacements: List<String>? = null,
        val impact: String? = null,
        val inline: String? = null,
        @SerialName("minicardTitle") val miniCardTitle: String? = null,
        val pid: Int,
        val rid: Int,
        val sid: Int,
        @SerialName("sentence_no") val sentenceNo: Int = 0,
        val title: String? = null,
        val todo: String? = null,
        val transformJson: TransformJSON? = null,
        val transforms: List<String>? = null,
        val view: String? = null,
        @SerialName("hidden") val isHidden: Boolean = false,
    ) : CapiResponse {

        // Builds a debug line from positions and replacements only, leaving out the text fields.
        override fun toString(): String {
            // Only the first highlight in transformJson is shown. With no transformJson or no
            // highlights, both values print as null.
            val jsonHighlightBegin = transformJson?.highlights?.firstOrNull()?.start
            val jsonHighlightEnd = transformJson?.highlights?.firstOrNull()?.end
            // An empty list becomes the placeholder text, a null list stays null and prints as
            // null, and a list of a and b prints as [a, b].
            val replacements = replacements?.ifEmpty { "<no replacement>" }
            // For example, id 3, begin 10, end 14 and an empty list give a line that includes
            // begin: [10] end: [14] and ends with <no replacement>.
            return "id: [$id] begin: [$begin] end: [$end] highlightBegin: [$highlightBegin] highlightEnd: [$highlightEnd] jsonHighlightBegin: [$jsonHighlightBegin] jsonHighlightEnd: [$jsonHighlightEnd] $replacements"
        }

        // Start and end offsets decoded from the short keys s and e.
        @Serializable
        data class CardContext(
            @SerialName("s") val start: Int,
            @SerialName("e") val end: Int,
        )

        // No property has a default, so under default Json settings every key must appear, though
        // the nullable ones may carry null.
        @Serializable
        data class CardLayout(
            val category: String?,
            val group: String?,
            val groupDescription: String?,
            val rank: Int,
            val outcome: String,
            @SerialName(VYoNjktgbVBj.KaGPisTxIvtl) val outcomeDescription: String?,
            val outcomeRank: Int,
        )

        // All properties default to null. Flags such as add_to_dict are decoded as strings, not
        // booleans, so callers compare text.
        @Serializable
        data class ExtraProperties(
            val priority: Int? = null,
            @SerialName("add_to_dict") val canBeAddedToDictionary: String? = null,
            @SerialName("did_you_mean") val didYouMean: String? = null,
            @SerialName("show_title") val showTitle: String? = null,
            val enhancement: String? = null,
            @SerialName("bulk_acceptable") val bulkAcceptable: String? = null,
            @SerialName(rqyVrHm.mMl) val fullSentenceRewrite: String? = null,
            @SerialName("free_premium") val freePremium: FreePremium? = null,
            @SerialName("occasional_promotion") val occasionalPromotion: FreePremium? = null,
        )
    }

    @Serializable
    @SerialName("remove")
    data class CapiRemoveMessage(
        @SerialName("action") override val action: CapiAction,
        val id: Int = 0,
    ) : CapiResponse

    /**
     * Tone message in which emotions and hidden are required, while revision and correlationId are
     * optional.
     */
    @Serializable
    @SerialName("emotions")
    data class CapiToneMessage(
        @SerialName("action") override val action: CapiAction,
        val emotions: List<Emotion>,
        @SerialName("hidden") val isHidden: Boolean,
        @SerialName(HrHgF.nhsoKSyCjJgserQ) val revision: Int = 0,
        val correlationId: String? = null,
    ) : CapiResponse

    /**
     * Error message whose error and severity fall back to UNKNOWN when absent, while id is
     * required.
     */
    @Serializable
    @SerialName("error")
    data class CapiErrorMessage(
        @SerialName("action") override val action: CapiAction,
        val error: CapiError = CapiError.UNKNOWN,
        @SerialName(tNlDZqN.sdJxVXZRLF) val severity: CapiErrorSeverity = CapiErrorSeverity.UNKNOWN,
        val details: String? = null,
        val id: Int,
    ) : CapiResponse

    @Serializable
    @SerialName("pong")
    data class CapiPongMessage(
        @SerialName("action") override val action: CapiAction,
        val id: Int = 0,
    ) : CapiResponse

    /**
     * scoresStatus has no default and must be sent. featureData here is the nested type declared
     * below, not the models FeatureData used by the start message.
     */
    @Serializable
    @SerialName("feedback")
    data class CapiFeedbackMessage(
        @SerialName("action") override val action: CapiAction,
        val id: Int = 0,
        val scoresStatus: FeedbackScoresStatus,
        val featureData: FeatureData? = null,
    ) : CapiResponse {

        @Serializable
        data class FeatureData(
            val lockedUIUnlockResult: LockedUIUnlockResult? = null,
        ) {
            /**
             * Absent values read as an unsuccessful unlock with 0 unlocks remaining.
             */
            @Serializable
            data class LockedUIUnlockResult(
                val success: Boolean = false,
                val unlocksRemaining: Int = 0,
            )
        }
    }

    @Serializable
    @SerialName("option")
    data class CapiOptionMessage(
        @SerialName("action") override val action: CapiAction,
        val id: Int,
    ) : CapiResponse

    /**
     * Both id and rev default to 0 when the payload omits them.
     */
    @Serializable
    @SerialName("submit_ot")
    data class CapiSubmitOtMessage(
        @SerialName("action") override val action: CapiAction,
        val id: Int = 0,
        val rev: Int = 0,
    ) : CapiResponse
}
