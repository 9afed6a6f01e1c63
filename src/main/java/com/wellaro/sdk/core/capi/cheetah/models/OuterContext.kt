/*
 * Serializable page context that nests OuterContextItem entries; every field defaults to null, so
 * missing keys still decode.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.Serializable

@Serializable
public data class OuterContext(
    val pageIdHash: String? = null,
    val title: String? = null,
    val people: Map<String, List<String>>? = null,
    val items: List<OuterContextItem>? = null,
)
