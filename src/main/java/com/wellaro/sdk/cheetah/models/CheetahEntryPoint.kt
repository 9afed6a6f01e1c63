/*
 * Defines the ways a generation session can start, and each one fixes a generation mode, metadata
 * and an optional outer context. QuickReply is a data class carrying optional reply context, while
 * Rewrite and Tone are singletons with empty metadata and no outer context.
 */
package com.wellaro.sdk.cheetah.models

import com.wellaro.sdk.core.capi.cheetah.models.GenerationMode
import com.wellaro.sdk.core.capi.cheetah.models.OuterContext

public sealed interface CheetahEntryPoint {
    public val generationMode: GenerationMode
    public val metadata: CheetahMetadata
    public val outerContext: OuterContext?

    public data class QuickReply(
        public val context: QuickReplyContext?
    ) : CheetahEntryPoint {

        override val generationMode: GenerationMode = GenerationMode.QUICK_REPLY
        override val metadata: CheetahMetadata = CheetahMetadata.empty()
        // This is recomputed on every read: it is null when no reply context was given, otherwise
        // it is converted from that context.
        override val outerContext: OuterContext?
            get() = context?.toOuterContext()
    }

    public object Rewrite : CheetahEntryPoint {
        override val generationMode: GenerationMode = GenerationMode.REWRITE
        override val metadata: CheetahMetadata = CheetahMetadata.empty()
        override val outerContext: Nothing? = null
    }

    public object Tone : CheetahEntryPoint {
        /**
         * Tone sends the same REWRITE mode as Rewrite, so the two entry points differ only by
         * type, not by mode.
         */
        override val generationMode: GenerationMode = GenerationMode.REWRITE
        override val metadata: CheetahMetadata = CheetahMetadata.empty()
        override val outerContext: Nothing? = null
    }
}
