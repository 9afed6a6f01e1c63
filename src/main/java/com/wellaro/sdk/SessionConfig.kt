package com.wellaro.sdk

import com.wellaro.sdk.core.capi.Dialect

/**
 * Used to configure session.
 */
data class SessionConfig(
    val dialect: Dialect,
    val locale: String,
    val isToneDetectionEnabled: Boolean = true,
    val isAlertsUpdateEnabled: Boolean = false,
)
