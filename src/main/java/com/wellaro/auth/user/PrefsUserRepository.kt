/*
 * Persists the signed-in user's profile in the private "wellaro-auth" SharedPreferences, one key
 * per field, while token data comes from TokenRepository. Getters read their key on every access
 * with fixed defaults, and userInfo combines those fields with the repository's auth data into a
 * single UserInfo. storeUserInfo is the write path: it spreads a UserInfo over the private
 * setters, each of which opens and applies its own edit. The companion reads the same file without
 * an instance, taking tokens from keys stored in that file instead of from TokenRepository.
 */
package com.wellaro.auth.user

import android.content.Context
import android.content.SharedPreferences
import com.wellaro.auth.AuthData
import com.wellaro.auth.token.repo.TokenRepository
import com.wellaro.infra.UserInfoProvider
import com.wellaro.infra.ext.logI
import com.wellaro.infra.utils.PiiString

/**
 * UserRepository implementation backed by SharedPreferences
 */
class PrefsUserRepository(context: Context, private val tokenRepository: TokenRepository) : UserRepository, UserInfoProvider {

    /**
     * getUserInfoFromPrefs opens the same file name, so both read one set of keys.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE)

    override val authData: AuthData?
        get() = tokenRepository.authData

    /**
     * The elvis keeps the property non-null even if getString yields null.
     */
    override val email: PiiString
        get() = PiiString(prefs.getString(KEY_EMAIL, "") ?: "") // We allow for blank emails

    override val firstName: PiiString
        get() = PiiString(prefs.getString(KEY_FIRST_NAME, "") ?: "") // We allow for blank first names

    /**
     * Returns NO_ID (-1) when the key was never written or after clear().
     */
    override val id: Long
        get() = prefs.getLong(KEY_ID, NO_ID)

    override val dialect: String
        get() = prefs.getString(KEY_DIALECT, "") ?: ""

    /**
     * Example: a stored id of 42 gives "42". No stored id reads as -1 and gives null, as does an
     * id stored as -1.
     */
    override val userId: String?
        get() = if (id == NO_ID) null else id.toString()

    override val lastOperationWasLogout: Boolean
        get() = prefs.getBoolean(KEY_LAST_OP_WAS_LOGOUT, false)

    /**
     * -1 marks a user whose info was never saved.
     */
    override val lastSaveTime: Long
        get() = prefs.getLong(KEY_LAST_SAVE_TIME, -1L)

    override val name: PiiString
        get() = PiiString(prefs.getString(KEY_NAME, "") ?: "") // We allow for blank names

    override val type: String
        get() = prefs.getString(KEY_TYPE, "") ?: ""

    /**
     * Null whenever TokenRepository has no auth data, even if profile fields are stored. Otherwise
     * each field is read separately from the preferences.
     */
    override val userInfo: UserInfo?
        get() {
            val tokenData = tokenRepository.authData

            return if (tokenData != null) {
                UserInfo(
                    lastOperationWasLogout,
                    tokenData,
                    id,
                    type,
                    firstName,
                    name,
                    email,
                    isTest,
                    isAnonymous,
                    isSkip,
                    dialect,
                    UserInfo.Source.LOCAL,
                    lastSaveTime
                )
            } else {
                null
            }
        }

    /**
     * Only onPremiumSignIn writes this key. storeUserInfo leaves it alone and it is not part of
     * UserInfo, so it survives profile updates until clear().
     */
    override val wasPreviouslyPremium: Boolean
        get() = prefs.getBoolean(KEY_WAS_PREVIOUSLY_PREMIUM, false)

    /**
     * Defaults to true, so with nothing stored the user reads as anonymous.
     */
    override val isAnonymous: Boolean
        get() = prefs.getBoolean(KEY_IS_ANONYMOUS, true)

    override val isSkip: Boolean
        get() = prefs.getBoolean(KEY_IS_SKIP, false)

    /**
     * Defaults to false when never stored.
     */
    override val isTest: Boolean
        get() = prefs.getBoolean(KEY_IS_TEST, false)

    /**
     * Removes every key in this file, including the premium flag. apply() updates the in-memory
     * values at once and writes to disk in the background.
     */
    override fun clear() {
        prefs.edit()
            .clear()
            .apply()
    }

    override fun onPremiumSignIn() {
        setWasPreviouslyPremium(true)
    }

    override fun refreshDialect(dialect: String) {
        setDialect(dialect)
    }

    /**
     * Writes every UserInfo field except the auth data and source, which are not stored here. The
     * token part stays with TokenRepository.
     */
    override fun storeUserInfo(userInfo: UserInfo) {
        setId(userInfo.id)
        setType(userInfo.type)
        setFirstName(userInfo.firstName)
        setName(userInfo.name)
        setEmail(userInfo.email)
        setTest(userInfo.isTest)
        setAnonymous(userInfo.isAnonymous)
        setLastSaveTime(userInfo.lastSaveTime)
        setDialect(userInfo.dialect)
        setLastOperationWasLogout(userInfo.lastOperationWasLogout)
        setSkip(userInfo.isSkip)
        logI("UserInfo saved")
    }

    /**
     * Each setter starts its own editor and calls apply(), so each field is a separate edit.
     */
    private fun setId(id: Long) {
        prefs.edit()
            .putLong(KEY_ID, id)
            .apply()
    }

    private fun setDialect(dialect: String) {
        prefs.edit()
            .putString(KEY_DIALECT, dialect)
            .apply()
    }

    private fun setType(type: String) {
        prefs.edit()
            .putString(KEY_TYPE, type)
            .apply()
    }

    private fun setFirstName(firstName: PiiString) {
        prefs.edit()
            .putString(KEY_FIRST_NAME, firstName.pii)
            .apply()
    }

    private fun setName(name: PiiString) {
        prefs.edit()
            .putString(KEY_NAME, name.pii)
            .apply()
    }

    private fun setEmail(email: PiiString) {
        prefs.edit()
            .putString(KEY_EMAIL, email.pii)
            .apply()
    }

    private fun setTest(isTest: Boolean) {
        prefs.edit()
            .putBoolean(KEY_IS_TEST, isTest)
            .apply()
    }

    private fun setAnonymous(isAnonymous: Boolean) {
        prefs.edit()
            .putBoolean(KEY_IS_ANONYMOUS, isAnonymous)
            .apply()
    }

    private fun setWasPreviouslyPremium(wasPremium: Boolean) {
        prefs.edit()
            .putBoolean(KEY_WAS_PREVIOUSLY_PREMIUM, wasPremium)
            .apply()
    }

    private fun setSkip(isSkip: Boolean) {
        prefs.edit()
            .putBoolean(KEY_IS_SKIP, isSkip)
            .apply()
    }

    private fun setLastOperationWasLogout(wasLogout: Boolean) {
        prefs.edit()
            .putBoolean(KEY_LAST_OP_WAS_LOGOUT, wasLogout)
            .apply()
    }

    private fun setLastSaveTime(lastSaveTime: Long) {
        prefs.edit()
            .putLong(KEY_LAST_SAVE_TIME, lastSaveTime)
            .apply()
    }

    companion object {
        /**
         * The user kept in the legacy "wellaro-auth" preferences, with the grauth tokens stored
         * beside it; [UserInfo.default] values where nothing is stored.
         */
        fun getUserInfoFromPrefs(context: Context): UserInfo {
            // Unlike userInfo, this never returns null: missing keys give empty strings and the
            // same defaults the instance getters use.
            val prefs = context.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE)
            // Tokens come from keys in this same file, not from TokenRepository.
            val authData = AuthData(
                prefs.getString("grauth", "") ?: "",
                prefs.getString("csrf-token", "") ?: "",
                prefs.getString("tdi", "") ?: "",
            )
            return UserInfo(
                prefs.getBoolean(KEY_LAST_OP_WAS_LOGOUT, false),
                authData,
                prefs.getLong(KEY_ID, NO_ID),
                prefs.getString(KEY_TYPE, "") ?: "",
                PiiString(prefs.getString(KEY_FIRST_NAME, "") ?: ""),
                PiiString(prefs.getString(KEY_NAME, "") ?: ""),
                PiiString(prefs.getString(KEY_EMAIL, "") ?: ""),
                prefs.getBoolean(KEY_IS_TEST, false),
                prefs.getBoolean(KEY_IS_ANONYMOUS, true),
                prefs.getBoolean(KEY_IS_SKIP, false),
                prefs.getString(KEY_DIALECT, "") ?: "",
                UserInfo.Source.LOCAL,
                prefs.getLong(KEY_LAST_SAVE_TIME, -1L),
            )
        }

        /**
         * Default returned for a missing id. userId maps it to null.
         */
        const val NO_ID = -1L
        const val USER_PREFS_NAME = "wellaro-auth"
        const val KEY_ID = "id"
        const val KEY_TYPE = "type"
        const val KEY_FIRST_NAME = "firstName"
        const val KEY_NAME = "name"
        const val KEY_EMAIL = "email"
        const val KEY_IS_TEST = "isTest"
        const val KEY_IS_ANONYMOUS = "anonymous"
        const val KEY_WAS_PREVIOUSLY_PREMIUM = "sdk_was_previously_premium"
        const val KEY_IS_SKIP = "skip"
        const val KEY_DIALECT = "dialect"
        const val KEY_LAST_OP_WAS_LOGOUT = "KEY_LAST_OP_WAS_LOGOUT"
        const val KEY_LAST_SAVE_TIME = "last-save-time"
    }
}
