package com.wellaro.infra.utils

/**
 * Switch for the app's own log output (com.wellaro.infra.ext.logD and the like). Off until the debug
 * settings turn it on; always on while the code runs under a test.
 */
object Logger {

    @Volatile
    var debugLoggingEnabled: Boolean = false
        private set

    private val runningTest: Boolean by lazy {
        try {
            Class.forName("org.junit.Test")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    fun enableDebugLogging(enable: Boolean) {
        debugLoggingEnabled = enable
    }

    fun isRunningTest(): Boolean = runningTest

    fun isLoggable(): Boolean = debugLoggingEnabled || runningTest
}
