/*
 * Restarts the manager's text processor with the given auth data.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.auth.AuthData

private suspend fun GlobalStateManager.resetTextProcessor6(authData: AuthData) {
    startTextProcessor(authData)
}
