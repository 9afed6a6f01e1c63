/*
 * Serializable context entry whose text is required; title and people default to null when absent.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
public data class OuterContextItem(
    val text: String,
    val title: String? = null,
    val people: Map<String, List<String>>? = null,
)
