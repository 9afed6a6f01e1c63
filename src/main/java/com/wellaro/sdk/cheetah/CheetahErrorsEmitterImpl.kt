/*
 * Delivers each CheetahError to collectors of errors, after logging it and recording it with
 * Crashlytics.
 */
package com.wellaro.sdk.cheetah

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logV
import com.wellaro.sdk.cheetah.models.CheetahError
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class CheetahErrorsEmitterImpl(
    private val crashlytics: Crashlytics
) : CheetahErrors, CheetahErrorsEmitter {
    /**
     * There is no replay, so late collectors miss earlier errors. Up to 16 errors are buffered,
     * and after that the oldest is dropped, so emitting never suspends.
     */
    private val _errors = MutableSharedFlow<CheetahError>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val errors: Flow<CheetahError> = _errors.asSharedFlow()

    override suspend fun emit(error: CheetahError) {
        logV { "CheetahErrorEmitter: emit: $error" }
        crashlytics.recordException(error)
        _errors.emit(error)
    }

    override fun tryEmit(error: CheetahError) {
        logV { "CheetahErrorEmitter: tryEmit: $error" }
        crashlytics.recordException(error)
        // Under DROP_OLDEST this call always succeeds. With no collectors, the error is simply not
        // delivered.
        _errors.tryEmit(error)
    }
}
