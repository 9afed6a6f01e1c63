package app.dialect

/**
 * The writing-assistant session a [DialectState] is attached to: whether it is ready and whether a
 * session is running.
 */
interface PermissionManager {
    fun isReady(): Boolean

    fun isSessionActive(): Boolean
}
