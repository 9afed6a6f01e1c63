/*
 * Fills in a signed-in user's dialect when their local record has none. It reads the backend value
 * through PropertiesManager and copies a usable one into local user data; otherwise it writes a
 * dialect taken from the current locale to the backend, then stores it locally.
 */
package com.wellaro.auth.manager

import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.UserRepository
import com.wellaro.auth.utils.LocaleUtils
import com.wellaro.auth.utils.englishDialectOrNull
import com.wellaro.auth.utils.toEnglishDialect
import com.wellaro.infra.ext.logV
import com.wellaro.infra.network.ApiResult

public class DefaultDialectUpdater(
    private val localeUtils: LocaleUtils,
    private val propertiesManager: PropertiesManager,
    private val userRepository: UserRepository,
) : DialectUpdater {

    private suspend fun getDialect() = propertiesManager.getDialect()

    private suspend fun setDialect(dialect: String) = propertiesManager.setDialect(dialect)

    /**
     * If a user's dialect value is not set on the backend, we set it here
     * from the current locale.
     * Additionally, we refresh the dialect value that is stored locally in the user's data.
     */
    override suspend fun setDialectIfEmpty(userInfo: UserInfo) {
        // If a local dialect is already set, or there is no signed-in, non-anonymous user, it
        // returns before any network call.
        if (userInfo.dialect.isNotEmpty()) {
            return
        }

        if (!userInfo.isAuthorized || userInfo.isAnonymous) {
            return
        }

        val getDialect = getDialect()
        // A failure, network error or timeout ends the call, so a failed read never leads to
        // overwriting the backend value.
        val dialectData = when (getDialect) {
            is ApiResult.Success<String?> -> getDialect
            else -> return
        }

        val receivedDialect = dialectData.data?.toEnglishDialect()
        logV("getDialect=${dialectData.data} receivedDialect=$receivedDialect")

        // The raw backend string, not the converted one, is stored locally; a value that
        // toEnglishDialect maps to null counts as absent.
        if (receivedDialect != null) {
            logV("received dialect '${dialectData.data}'")
            dialectData.data.let {
                userRepository.refreshDialect(it)
            }
            return
        }

        val dialectToSet = localeUtils.getCurrentLocale().englishDialectOrNull()
        logV("updating dialect '$dialectToSet'...")
        if (dialectToSet == null) {
            return
        }
        // Local data is refreshed only after the backend accepts the write.
        val setDialectResult = setDialect(dialectToSet)
        when (setDialectResult) {
            is ApiResult.Success<*> -> {
                logV("updated dialect '$dialectToSet'")
                userRepository.refreshDialect(dialectToSet)
            }
            else -> {
                // no-op
            }
        }
    }
}
