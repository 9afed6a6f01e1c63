/*
 * Defines the Cheetah replies that arrive as socket messages, as one sealed family that
 * kotlinx.serialization decodes polymorphically. Each subclass's serial name is the value that
 * selects that subclass when a message is decoded. Most variants carry an id and a promptId for
 * matching a reply to its request.
 */
package com.wellaro.sdk.core.capi.messages

import com.wellaro.sdk.core.capi.cheetah.GeneratedText
import com.wellaro.sdk.core.capi.cheetah.models.Context
import com.wellaro.sdk.core.capi.cheetah.models.Error
import com.wellaro.sdk.core.capi.cheetah.models.Reference
import com.wellaro.sdk.core.capi.cheetah.models.Usage
import com.wellaro.sdk.core.capi.cheetah.models.UserState
import f.sTiy.wYwznt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import o7.Inb.iNIicOZUujqKqq
import p7.eWV.pJwRBAt

/**
 * Because the class is sealed and serializable, the plugin registers every subclass below for
 * polymorphic decoding without a manual module.
 */
@Serializable
sealed class CheetahResponse : SocketMessage() {
    @Serializable
    @SerialName(value = "cheetah")
    data class CheetahBaseResponse(
        override val action: CapiAction,
        val id: Int
    ) : CheetahResponse()

    /**
     * Each chunk carries one token, so a caller rebuilds streamed text by joining the tokens that
     * share an id and promptId.
     */
    @Serializable
    @SerialName(value = "cheetah:chunk")
    data class CheetahChunkResponse(
        override val action: CapiAction,
        val id: Int,
        val promptId: Int,
        val token: String
    ) : CheetahResponse()

    /**
     * The id and promptId JSON keys come from constants, not from the property names.
     */
    @Serializable
    @SerialName(value = "cheetah:error")
    data class CheetahErrorResponse(
        override val action: CapiAction,
        @SerialName(value = wYwznt.lxlwqjXc)
        val id: Int,
        @SerialName(value = iNIicOZUujqKqq.QhWPGRzvlT)
        val promptId: Int,
        val error: Error
    ) : CheetahResponse()

    /**
     * The defaults of null let a result decode even when the context, error, text or references
     * keys are absent. Only usage is required besides the ids.
     */
    @Serializable
    @SerialName(value = "cheetah:result")
    data class CheetahResultResponse(
        @SerialName(value = pJwRBAt.POKQGuTeTGDatN)
        override val action: CapiAction,
        val id: Int,
        val promptId: Int,
        val usage: Usage,
        val context: Context? = null,
        val error: Error? = null,
        @SerialName(value = "text")
        val text: GeneratedText? = null,
        val references: List<Reference>? = null,
    ) : CheetahResponse()

    /**
     * Unlike a result, this reply requires both context and usage, and only progressMessage may be
     * left out.
     */
    @Serializable
    @SerialName(value = "cheetah:setContext")
    data class CheetahSetContextResponse(
        override val action: CapiAction,
        val id: Int,
        val promptId: Int,
        val context: Context,
        val usage: Usage,
        val progressMessage: String? = null
    ) : CheetahResponse()

    /**
     * This is the only variant with an id but no promptId, so it is matched by id alone.
     */
    @Serializable
    @SerialName("cheetah:setUserState")
    data class CheetahSetUserStateResponse(
        override val action: CapiAction,
        val id: Int,
        val state: UserState,
    ) : CheetahResponse()
}
