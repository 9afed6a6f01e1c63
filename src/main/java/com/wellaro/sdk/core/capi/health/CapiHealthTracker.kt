package com.wellaro.sdk.core.capi.health

import kotlinx.coroutines.flow.Flow

interface CapiHealthTracker {
    val healthState: Flow<CapiHealth>
}
