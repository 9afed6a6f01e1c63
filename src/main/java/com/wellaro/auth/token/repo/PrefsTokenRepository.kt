package com.wellaro.auth.token.repo

import android.content.Context
import android.content.SharedPreferences
import com.wellaro.auth.AuthData
import java.util.concurrent.TimeUnit

/**
 * [TokenRepository] kept in its own SharedPreferences file.
 */
class PrefsTokenRepository(
    context: Context,
    private val currentTimeMs: () -> Long = System::currentTimeMillis,
) : TokenRepository {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override val authData: AuthData?
        get() {
            val grauth = prefs.getString(KEY_GRAUTH_TOKEN, null) ?: return null
            return AuthData(
                grauth,
                prefs.getString(KEY_CSRF_TOKEN, "").orEmpty(),
                prefs.getString(KEY_TDI_TOKEN, "").orEmpty(),
            )
        }

    private val lastRefreshTime: Long get() = prefs.getLong(KEY_LAST_REFRESH_TIME, 0L)

    override fun storeAuthData(authData: AuthData?) {
        if (authData == null) {
            clear()
            return
        }
        prefs.edit()
            .putString(KEY_GRAUTH_TOKEN, authData.grauth)
            .putString(KEY_CSRF_TOKEN, authData.csrf)
            .putString(KEY_TDI_TOKEN, authData.tdi)
            .putLong(KEY_LAST_REFRESH_TIME, currentTimeMs())
            .apply()
    }

    /** No tokens, or tokens not renewed within the last minute (a refresh loop stops there). */
    override fun isTokenRefreshRequired(): Boolean =
        authData == null || currentTimeMs() - lastRefreshTime > MIN_REFRESH_INTERVAL_MS

    override fun isTokenExpired(): Boolean =
        authData == null || currentTimeMs() - lastRefreshTime > TOKEN_LIFETIME_MS

    override fun clear() {
        prefs.edit()
            .remove(KEY_GRAUTH_TOKEN)
            .remove(KEY_CSRF_TOKEN)
            .remove(KEY_TDI_TOKEN)
            .remove(KEY_LAST_REFRESH_TIME)
            .apply()
    }

    companion object {
        const val PREFS_NAME = "wellaro-token-repository"
        const val KEY_GRAUTH_TOKEN = "grauth"
        const val KEY_CSRF_TOKEN = "csrf-token"
        const val KEY_TDI_TOKEN = "tdi"
        const val KEY_LAST_REFRESH_TIME = "refresh-token-time"
        private val MIN_REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1)
        private val TOKEN_LIFETIME_MS = TimeUnit.DAYS.toMillis(1)
    }
}
