package com.wellaro.sdk.core.capi.cheetah

import com.wellaro.sdk.cheetah.models.ActionId
import com.wellaro.sdk.cheetah.models.CheetahAction
import com.wellaro.sdk.cheetah.models.CheetahActionArgs
import com.wellaro.sdk.cheetah.models.CheetahContext
import com.wellaro.sdk.cheetah.models.CheetahContextInternal
import com.wellaro.sdk.cheetah.models.CheetahUsage
import com.wellaro.sdk.cheetah.models.ContextId
import com.wellaro.sdk.core.capi.cheetah.models.ActionDef
import com.wellaro.sdk.core.capi.cheetah.models.Context
import com.wellaro.sdk.core.capi.cheetah.models.Usage
import com.wellaro.sdk.core.capi.messages.CheetahResponse

/** The event a Cheetah response stands for; null for a bare acknowledgement. */
internal fun CheetahResponse.toCheetahEvent(): CheetahEvent? = when (this) {
    is CheetahResponse.CheetahBaseResponse -> null
    is CheetahResponse.CheetahChunkResponse -> CheetahEvent.ChunkEvent(id, promptId, token)
    is CheetahResponse.CheetahErrorResponse -> CheetahEvent.ErrorEvent(id, error.kind, error.title, error.text)
    is CheetahResponse.CheetahResultResponse -> when {
        error != null -> CheetahEvent.ErrorEvent(id, error.kind, error.title, error.text)
        text != null -> CheetahEvent.ResultEvent(promptId, text, usage.toCheetahUsage(), context?.id?.let(::ContextId))
        else -> null
    }
    is CheetahResponse.CheetahSetContextResponse -> CheetahEvent.ContextEvent(context.toInternal(), usage.toCheetahUsage())
    is CheetahResponse.CheetahSetUserStateResponse ->
        CheetahEvent.UsageEvent(id, state.usage.promptsRemaining, state.usage.promptsAllocated, state.usage.refillDate)
}

private fun Usage.toCheetahUsage() = CheetahUsage(promptsRemaining, promptsAllocated, refillDate)

private fun ActionDef.toAction(contextId: ContextId) =
    CheetahAction(ActionId(id), contextId, iconUrl, label, args.map { CheetahActionArgs(it.name) })

private fun Context.toInternal(): CheetahContextInternal {
    val contextId = ContextId(id)
    return CheetahContextInternal(
        publicContext = CheetahContext(
            id = contextId,
            actions = availableActions.map { it.toAction(contextId) },
            customActionHintText = promptAction.args.firstOrNull()?.hint?.text?.firstOrNull().orEmpty(),
            senderIntent = intent,
        ),
        stateBlob = stateBlob,
        promptAction = promptAction.toAction(contextId),
    )
}
