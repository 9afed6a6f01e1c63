package com.wellaro.sdk.globalstate.models

/**
 * SDK events that are associated with user actions, and so capi status changes
 */
data class ActionEvents(
    val shouldStartTextProcessor : Boolean = false,
    val shouldStopTextProcessor : Boolean = false,
    val shouldResetTextProcessor : Boolean = false,
    val shouldTryReconnect : Boolean = false,
    val shouldCheckText : Boolean = false,
    val shouldResetBinder : Boolean = false
)
