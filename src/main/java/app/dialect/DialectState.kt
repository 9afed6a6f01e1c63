package app.dialect

/**
 * Dialect state.
 */
interface DialectState {

    /** True if the attached [PermissionManager] reports ready */
    fun isReady(): Boolean

    /** True if the last given locale is supported */
    fun isSupported(): Boolean

    /** True if [isReady] and [isSupported] */
    fun isSupportedAndReady(): Boolean

    /** True if the attached [PermissionManager] reports an active session */
    fun isSessionActive(): Boolean

    /** Update support for the given locale */
    fun setLocale(locale: String)

    /** Clear the [PermissionManager] */
    fun reset()

    /** Attach a [PermissionManager] and update support for the given locale */
    fun attach(wellaroMobileLibManager: PermissionManager, locale: String)
}
