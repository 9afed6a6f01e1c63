/*
 * Serializable record of one action use: context ids, action id and argument values, plus two
 * reference lists that may be absent when decoding.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
data class ActionInfo(
    val contextId: String,
    val triggerContextId: String,
    val actionId: String,
    val args: List<ActionArg>,
    val useReferences: List<UrlReference>? = null,
    val omitReferenceIds: List<String>? = null,
)
