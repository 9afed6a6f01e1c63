/*
 * Public API for running cheetah actions: a predefined action, free-text user input, or
 * regeneration of an existing result, each returning results.
 */
package com.wellaro.sdk.cheetah

import com.wellaro.sdk.cheetah.models.CheetahAction
import com.wellaro.sdk.cheetah.models.CheetahResult

public interface CheetahActions {
    public suspend fun performCheetahAction(action: CheetahAction): List<CheetahResult>

    public suspend fun performCustomAction(userInput: String): List<CheetahResult>

    public suspend fun regenerate(cheetahResult: CheetahResult): List<CheetahResult>
}
