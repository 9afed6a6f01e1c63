/*
 * Serializable container for three optional feature sections, where any section missing from the
 * input decodes as null.
 */
package com.wellaro.sdk.core.capi.models

import kotlinx.serialization.Serializable

@Serializable
data class FeatureData(
    val lockedUIData: LockedUIData? = null,
    val upgradeHookData: UpgradeHookData? = null,
    val winBack7Day: WinBack7Day? = null
) {

    @Serializable
    data class LockedUIData(val lockedUIBalance: Int = 0)

    @Serializable
    data class UpgradeHookData(val variant: String? = null, val ctaBaseURL: String? = null, val ctaCopy: String? = null)

    /**
     * A missing isEligible field decodes as false, so the default is not eligible.
     */
    @Serializable
    data class WinBack7Day(val isEligible: Boolean = false)
}
