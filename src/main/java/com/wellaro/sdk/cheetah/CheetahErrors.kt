/*
 * Public, read-only stream of cheetah errors for callers to collect.
 */
package com.wellaro.sdk.cheetah

import com.wellaro.sdk.cheetah.models.CheetahError
import kotlinx.coroutines.flow.Flow

public interface CheetahErrors {
    public val errors: Flow<CheetahError>
}
