/*
 * Keeps an optional PermissionManager and a cached locale-support flag. Readiness and session
 * checks read the manager and return false while none is attached, and only setLocale and attach
 * change the flag.
 */
package app.dialect

import app.language.LanguageSupportChecker
import app.languages.LanguageGate

class DialectStateHolder(supportChecker: LanguageSupportChecker) : DialectState {

    private val supportChecker: LanguageGate = supportChecker

    private var state: PermissionManager? = null
    private var supported = false

    override fun isReady(): Boolean = state?.isReady() ?: false

    override fun isSupported(): Boolean = supported

    override fun isSupportedAndReady(): Boolean {
            return isReady() && supported
        }

    override fun isSessionActive(): Boolean = state?.isSessionActive() ?: false

    override fun setLocale(locale: String) {
        supported = supportChecker.localeFilter(locale)
    }

    /**
     * Only the manager is cleared, so supported keeps its last value until setLocale or attach
     * runs again.
     */
    override fun reset() {
        state = null
    }

    override fun attach(wellaroMobileLibManager: PermissionManager, locale: String) {
        state = wellaroMobileLibManager
        supported = supportChecker.localeFilter(locale)
    }
}
