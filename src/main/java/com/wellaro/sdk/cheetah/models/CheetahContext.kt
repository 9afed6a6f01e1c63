/*
 * Groups a context's actions with its custom-action hint text and an optional sender intent.
 */
package com.wellaro.sdk.cheetah.models

public data class CheetahContext(
    val id: ContextId,
    val actions: List<CheetahAction>,
    val customActionHintText: String,
    val senderIntent: String?
)
