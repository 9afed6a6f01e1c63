package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import kotlinx.coroutines.flow.Flow

/**
 * A flow that starts by sending the user somewhere (usually a web page in Custom Tabs).
 */
interface RedirectFlow : AuthFlow {
    fun redirect(): Flow<AuthEvent>
}
