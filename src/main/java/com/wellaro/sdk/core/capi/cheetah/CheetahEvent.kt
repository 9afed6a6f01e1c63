package com.wellaro.sdk.core.capi.cheetah

import com.wellaro.sdk.cheetah.models.CheetahContextInternal
import com.wellaro.sdk.cheetah.models.CheetahUsage
import com.wellaro.sdk.cheetah.models.ContextId
import com.wellaro.sdk.core.capi.cheetah.models.ErrorKind
import java.util.Date

/**
 * Events sharing one sealed root, so an exhaustive when must handle any new subtype. Chunk and
 * result events are keyed by promptId, usage and error events by requestId, and context events
 * carry no id at all.
 */
sealed class CheetahEvent {
  /**
   * Generated chunk, a part of the result response.
   */
  data class ChunkEvent(val id: Int, val promptId: Int, val token: String) : CheetahEvent()

  /**
   * Result with the generated text.
   */
  data class ResultEvent(
    val promptId: Int,
    val text: GeneratedText,
    val cheetahUsage: CheetahUsage,
    val contextId: ContextId?,
  ) : CheetahEvent()

  /**
   * Usage information: remaining and allocated prompts and the refill date.
   */
  data class UsageEvent(
    val requestId: Int,
    val promptsRemaining: Int,
    val promptsAllocated: Int,
    val refillDate: Date,
  ) : CheetahEvent()

  /**
   * Error information.
   */
  data class ErrorEvent(
    val requestId: Int,
    val errorKind: ErrorKind,
    val title: String,
    val text: String,
  ) : CheetahEvent()

  /**
   * Context information.
   */
  data class ContextEvent(
    val context: CheetahContextInternal,
    val cheetahUsage: CheetahUsage,
  ) : CheetahEvent()
}
