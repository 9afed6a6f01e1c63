/*
 * Serializable body for the settings endpoint, carrying one state from the enum below.
 */
package com.wellaro.sdk.core.capi.config

import kotlinx.serialization.Serializable

@Serializable
data class FsrSettingBody(
    val correctnessFullSentenceRewrites: FsrState,
) {

    enum class FsrState {
        ENABLED,
        OPTED_OUT_BY_USER,
        NOT_AVAILABLE
    }
}
