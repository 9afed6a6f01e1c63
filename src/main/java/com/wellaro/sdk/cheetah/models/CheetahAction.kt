/*
 * Describes one action offered in a context, with its icon URL and label; arguments default to an
 * empty list and user input to null.
 */
package com.wellaro.sdk.cheetah.models

public data class CheetahAction(
    public val id: ActionId,
    public val contextId: ContextId,
    public val iconUrl: String,
    public val label: String,
    public val args: List<CheetahActionArgs> = emptyList(),
    public val userInput: String? = null
)
