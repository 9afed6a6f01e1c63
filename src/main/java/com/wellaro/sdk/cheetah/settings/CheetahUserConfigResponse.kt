/*
 * Cheetah settings payload whose entry-point and feature configs are optional, so they become null
 * when absent.
 */
package com.wellaro.sdk.cheetah.settings

import kotlinx.serialization.Serializable

@Serializable
data class CheetahUserConfigResponse(
    val cheetahEnabled: Boolean,
    val status: CheetahUserStatus,
    val entryPointsConfig: CheetahEntryPointsConfig? = null,
    val featuresConfig: CheetahFeaturesConfig? = null,
) {
    companion object {
        /**
         * Enabled with LOADING status and no sub-configs, a value to use while real settings are
         * still loading.
         */
        val DEFAULT: CheetahUserConfigResponse =
            CheetahUserConfigResponse(cheetahEnabled = true, status = CheetahUserStatus.LOADING)
        /**
         * Disabled with the anonymous-user status and no sub-configs.
         */
        val ANONYMOUS: CheetahUserConfigResponse =
            CheetahUserConfigResponse(cheetahEnabled = false, status = CheetahUserStatus.DISABLED_FOR_ANONYMOUS)
    }
}
