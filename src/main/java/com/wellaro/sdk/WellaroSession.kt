package com.wellaro.sdk

/**
 * A text-check session: its lifecycle ([WellaroSessionController]) plus the session's id, dump and
 * debug menu.
 */
interface WellaroSession : WellaroSessionController {

    fun getSessionId(): String

    suspend fun dump(): String

    fun launchDebugMenu()
}
