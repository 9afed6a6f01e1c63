/*
 * Contract for auth flows that turn key-value data into a stream of auth events.
 */
package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import kotlinx.coroutines.flow.Flow

interface DataProcessingFlow : AuthFlow {
    fun processData(data: Map<String, String>): Flow<AuthEvent>
}
