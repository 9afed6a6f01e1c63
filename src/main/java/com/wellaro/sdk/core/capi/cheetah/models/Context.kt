package com.wellaro.sdk.core.capi.cheetah.models

import com.wellaro.infra.utils.PiiString
import com.wellaro.infra.utils.PiiStringAsStringSerializer
import kotlinx.serialization.Serializable

/**
 * Voice context with available actions
 */
@Serializable
data class Context(
    val id: String,
    val voice: Voice,
    val availableActions: List<ActionDef>,
    val parentAction: ActionInfo,
    @Serializable(PiiStringAsStringSerializer::class)
    val stateBlob: PiiString,
    val promptAction: ActionDef,
    val quickRewriteAction: ActionDef,
    val intent: String? = null,
)
