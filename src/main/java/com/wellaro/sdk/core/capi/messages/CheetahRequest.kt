/*
 * Defines the outgoing request messages as one sealed, serializable family, with each subclass a
 * data class carrying its own fields. Every subclass also overrides `action` with a fixed default
 * tag string that names the request kind in the encoded payload. Callers normally leave `action`
 * at its default and set only the other fields.
 */
package com.wellaro.sdk.core.capi.messages

import com.wellaro.infra.utils.PiiString
import com.wellaro.infra.utils.PiiStringAsStringSerializer
import com.wellaro.sdk.core.capi.cheetah.models.ActionArg
import com.wellaro.sdk.core.capi.cheetah.models.GenerationMode
import com.wellaro.sdk.core.capi.cheetah.models.OuterContext
import com.wellaro.sdk.core.capi.cheetah.models.TextRange
import com.wellaro.sdk.core.capi.cheetah.models.UrlReference
import com.wellaro.sdk.core.capi.cheetah.models.Voice
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
sealed class CheetahRequest {
    abstract val action: String

    @Serializable
    data class SetVoice(
        val id: Int,
        val voice: Voice,
        @EncodeDefault
        override val action: String = "cheetah:setVoice"
    ) : CheetahRequest()

    /**
     * Only `id`, `rev` and `generationMode` are required; every other field defaults to null.
     */
    @Serializable
    data class GetContext(
        val id: Int,
        val rev: Int,
        val generationMode: GenerationMode,
        val selectedRange: TextRange? = null,
        val outerContext: OuterContext? = null,
        @Serializable(with = PiiStringAsStringSerializer::class)
        val stateBlob: PiiString? = null,
        val previousText: String? = null,
        val metadata: Map<String, String>? = null,
        @EncodeDefault
        override val action: String = "cheetah:getContext"
    ) : CheetahRequest()

    /**
     * Unlike `GetContext`, `stateBlob` and `args` are required here, and `stateBlob` is serialized
     * through `PiiStringAsStringSerializer`.
     */
    @Serializable
    data class Action(
        val id: Int,
        val rev: Int,
        val contextId: String,
        val triggerContextId: String,
        val actionId: String,
        @Serializable(with = PiiStringAsStringSerializer::class)
        val stateBlob: PiiString,
        val args: List<ActionArg>,
        val useReferences: List<UrlReference>? = null,
        val omitReferenceIds: List<String>? = null,
        val previousText: String? = null,
        val metadata: Map<String, String>? = null,
        @EncodeDefault
        override val action: String = "cheetah:action"
    ) : CheetahRequest()

    @Serializable
    data class Interrupt(
        val id: Int,
        val promptId: Int,
        @EncodeDefault
        override val action: String = "cheetah:interrupt"
    ) : CheetahRequest()

    /**
     * Carries nothing but `id` and its tag.
     */
    @Serializable
    data class GetUserState(
        val id: Int,
        @EncodeDefault
        override val action: String = "cheetah:getUserState"
    ) : CheetahRequest()
}
