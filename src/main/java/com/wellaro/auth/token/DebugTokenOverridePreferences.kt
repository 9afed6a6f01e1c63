package com.wellaro.auth.token

import com.wellaro.infra.userpreference.PreferenceRepository
import com.wellaro.infra.utils.BuildConfigProvider
import java.util.concurrent.TimeUnit

/**
 * Simplifies access to debug token override preferences in one place
 * Override and fail flags are always false in release build
 */
class DebugTokenOverridePreferences(
    private val prefs: PreferenceRepository,
    private val buildConfig: BuildConfigProvider,
) {

    /**
     * Overrides need a debug build, so release builds always read false here whatever the stored
     * preferences hold.
     */
    private val isGrauthOverride: Boolean get() = buildConfig.isDebug && prefs.isGrauthOverride()
    private val isOAuthOverride: Boolean get() = buildConfig.isDebug && prefs.isOAuthOverride()

    /**
     * The preference holds whole seconds as text, e.g. "30" gives 30000 ms; unusable text gives 1
     * s, i.e. 1000 ms.
     */
    val grauthExpirationTimeMs: Long get() = TimeUnit.SECONDS.toMillis(prefs.getGrauthTokenExpirationTimeSec().toPositiveLong())
    val oauthExpirationTimeMs: Long get() = TimeUnit.SECONDS.toMillis(prefs.getOauthTokenExpirationTimeSec().toPositiveLong())

    /** Returns true if we should use debug grauth expiration time */
    val shouldOverrideGrauthExpiration: Boolean get() = isGrauthOverride
    /** Returns true if we should use debug oauth expiration time */
    val shouldOverrideOauthExpiration: Boolean get() = isOAuthOverride

    /** Returns true if we should fail next refresh of grauth token */
    val shouldFailNextGrauthRefresh: Boolean get() = isGrauthOverride && prefs.isGrauthRefreshFail()
    /** Returns true if we should fail next refresh of oauth token */
    val shouldFailNextOAuthRefresh: Boolean get() = isOAuthOverride && prefs.isOAuthRefreshFail()

    /**
     * Empty, non-numeric, overflowing, zero or negative text all fall back to 1 second.
     */
    private fun String.toPositiveLong(): Long = toLongOrNull()?.takeIf { it >= 1 } ?: DEFAULT_EXPIRATION_TIME_SEC

    private companion object {
        /** Not possible to set expiration time below this value */
        const val DEFAULT_EXPIRATION_TIME_SEC = 1L
    }
}
