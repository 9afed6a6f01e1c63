/*
 * Pairs the public context with a state blob typed as PiiString and a separate prompt action.
 */
package com.wellaro.sdk.cheetah.models

import com.wellaro.infra.utils.PiiString

data class CheetahContextInternal(
    val publicContext: CheetahContext,
    val stateBlob: PiiString,
    val promptAction: CheetahAction
)
