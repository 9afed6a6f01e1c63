/*
 * Exposes observable cheetah state: the result list, the current context (null when there is none)
 * and usage, plus a suspending usage fetch.
 */
package com.wellaro.sdk.cheetah

import com.wellaro.sdk.cheetah.models.CheetahContext
import com.wellaro.sdk.cheetah.models.CheetahError
import com.wellaro.sdk.cheetah.models.CheetahResult
import com.wellaro.sdk.cheetah.models.CheetahUsage
import kotlinx.coroutines.flow.StateFlow

public interface CheetahResults {
    public val results: StateFlow<List<CheetahResult>>
    public val context: StateFlow<CheetahContext?>
    public val usage: StateFlow<CheetahUsage?>

    @Throws(CheetahError.CheetahSessionUnsupported::class)
    public suspend fun getUsage(): CheetahUsage
}
