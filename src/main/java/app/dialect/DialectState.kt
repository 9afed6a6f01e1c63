package app.dialect

/**
 * Dialect state.
 */
interface DialectState {

    /** True if the attached [PermissionManager] reports ready */
    val isReady : Boolean

    /** True if the last given locale is supported */
    val isSupported : Boolean

    /** True if [isReady] and [isSupported] */
    val isSupportedAndReady : Boolean

    /** True if the attached [PermissionManager] reports an active session */
    val isSessionActive : Boolean

    /** Update support for the given locale */
    fun setLocale(locale: String)

    /** Clear the [PermissionManager] */
    fun reset()

    /** Attach a [PermissionManager] and update support for the given locale */
    fun attach(wellaroMobileLibManager: PermissionManager, locale: String)
}
