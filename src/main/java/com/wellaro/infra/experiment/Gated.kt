package com.wellaro.infra.experiment

import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.utils.TimeProvider

/** Feature gates. */
interface Gated {
    fun isEnabled(feature: Any): Boolean
}

/** A gate with every gated feature off. */
class NoOpGated : Gated {
    override fun isEnabled(feature: Any): Boolean = false
}

/** Uploads one blob of the on-device queue (events stored for later sending). */
abstract class DbqDataProcessor(protected val timeProvider: TimeProvider) {
    abstract suspend fun process(blob: ByteArray): ApiResult<Unit>
}
