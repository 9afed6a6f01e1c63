package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import com.wellaro.infra.ext.logW
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * A flow type this factory does not handle: the activity is cancelled.
 */
internal class UnsupportedFlow(private val flowType: String) : DataProcessingFlow, RedirectFlow {

    override fun processData(data: Map<String, String>): Flow<AuthEvent> = cancel()

    override fun redirect(): Flow<AuthEvent> = cancel()

    private fun cancel(): Flow<AuthEvent> {
        logW("unsupported flow $flowType")
        return flowOf(AuthEvent.CancelActivity)
    }
}
