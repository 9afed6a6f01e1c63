/*
 * Converts a CAPI error event into a session error, copying its error, severity and details
 * unchanged.
 */
package com.wellaro.sdk.cheetah.extensions

import com.wellaro.sdk.cheetah.models.CheetahError
import com.wellaro.sdk.core.capi.models.CapiEvent

internal fun CapiEvent.CapiErrorEvent.toCheetahError(): CheetahError.CapiSessionError =
    CheetahError.CapiSessionError(error, severity, details)
