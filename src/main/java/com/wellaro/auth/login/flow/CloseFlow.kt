/*
 * Ends the activity whatever data arrives: the map is ignored and one FinishActivity is emitted.
 */
package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import com.wellaro.infra.ext.logD
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class CloseFlow() : DataProcessingFlow {

    override fun processData(data: Map<String, String>): Flow<AuthEvent> {
        logD("processData")
        return flowOf(AuthEvent.FinishActivity)
    }

}
