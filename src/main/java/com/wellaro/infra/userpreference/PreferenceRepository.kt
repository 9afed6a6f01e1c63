package com.wellaro.infra.userpreference

import android.content.SharedPreferences

/** Developer switches for the auth tokens and managed mode, kept in the default SharedPreferences. */
interface PreferenceRepository {
    fun isGrauthOverride(): Boolean
    fun isOAuthOverride(): Boolean

    /** Token lifetime to use instead of the server's, in seconds, as typed in the debug settings. */
    fun getGrauthTokenExpirationTimeSec(): String
    fun getOauthTokenExpirationTimeSec(): String

    /** Makes the next token refresh fail. */
    fun isGrauthRefreshFail(): Boolean
    fun isOAuthRefreshFail(): Boolean

    val isManagedModeOverride: Boolean
    val managedModeSSOId: String
}

class PreferenceRepositoryImpl(private val defaultSharedPreferences: SharedPreferences) : PreferenceRepository {
    override fun isGrauthOverride(): Boolean = defaultSharedPreferences.getBoolean(KEY_GRAUTH_OVERRIDE, false)
    override fun isOAuthOverride(): Boolean = defaultSharedPreferences.getBoolean(KEY_OAUTH_OVERRIDE, false)

    override fun getGrauthTokenExpirationTimeSec(): String =
        defaultSharedPreferences.getString(KEY_GRAUTH_EXPIRATION_SEC, "").orEmpty()

    override fun getOauthTokenExpirationTimeSec(): String =
        defaultSharedPreferences.getString(KEY_OAUTH_EXPIRATION_SEC, "").orEmpty()

    override fun isGrauthRefreshFail(): Boolean = defaultSharedPreferences.getBoolean(KEY_GRAUTH_REFRESH_FAIL, false)
    override fun isOAuthRefreshFail(): Boolean = defaultSharedPreferences.getBoolean(KEY_OAUTH_REFRESH_FAIL, false)

    override val isManagedModeOverride: Boolean
        get() = defaultSharedPreferences.getBoolean(KEY_MANAGED_MODE_OVERRIDE, false)

    override val managedModeSSOId: String
        get() = defaultSharedPreferences.getString(KEY_MANAGED_MODE_SSO_ID, "").orEmpty()

    companion object {
        const val KEY_GRAUTH_OVERRIDE = "debug_grauth_override"
        const val KEY_OAUTH_OVERRIDE = "debug_oauth_override"
        const val KEY_GRAUTH_EXPIRATION_SEC = "debug_grauth_token_expiration_sec"
        const val KEY_OAUTH_EXPIRATION_SEC = "debug_oauth_token_expiration_sec"
        const val KEY_GRAUTH_REFRESH_FAIL = "debug_grauth_refresh_fail"
        const val KEY_OAUTH_REFRESH_FAIL = "debug_oauth_refresh_fail"
        const val KEY_MANAGED_MODE_OVERRIDE = "debug_managed_mode_override"
        const val KEY_MANAGED_MODE_SSO_ID = "debug_managed_mode_sso_id"
    }
}
