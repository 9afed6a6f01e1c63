/*
 * Reacts to a status code by treating 401 as a revoked refresh token. On 401 it logs, sends two
 * SumoLogic events and records OAuthLogin401 in Crashlytics. It then clears both token stores and
 * marks the user logged out, and only after that engages the relogin. A null status, or any status
 * other than 401, does nothing.
 */
package com.wellaro.auth.manager.oauth.validator

import com.wellaro.auth.authenticator.ReloginUseCase
import com.wellaro.auth.repository.GrauthTokenStore
import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logW
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker
import javax.inject.Provider;

class RevokedTokenValidator(
    private val sumoLogicTracker: SumoLogicTracker,
    private val crashlytics: Crashlytics,
    private val grauthTokenStore: Provider<GrauthTokenStore>,
    private val oAuthTokenStore: Provider<OAuthTokenStore>,
    private val reloginUseCase: ReloginUseCase,
    private val userPrefsDataStore: UserPrefsDataStore
) {

    suspend fun validate(statusCode: Int?) {
        if (statusCode == null) return

        if (statusCode == 401) {
            logI { "[OAuth] refresh token revoked" }
            sumoLogicTracker.sendGenericLog(
                type = LogType.OAUTH_401,
                level = SumoLogicTracker.LogLevel.ERROR,
                message = "Refresh token revoked"
            )

            logW { "[OAuth] [ReLogin] with OAuth" }

            sumoLogicTracker.sendGenericLog(
                type = LogType.OAUTH_401,
                level = SumoLogicTracker.LogLevel.ERROR,
                message = "Relogin,OAuth login enabled"
            )
            crashlytics.recordException(OAuthLogin401)

            // Clearing runs first, so the stored tokens and the logged-out flag are already reset
            // when reloginUseCase.engage() starts.
            clearTokens()
            relogin()
        }
    }

    private suspend fun clearTokens() {
        // The stores are fetched through Provider.get() only here, so neither is obtained unless a
        // 401 arrives.
        grauthTokenStore.get().clear()
        oAuthTokenStore.get().clear()
        userPrefsDataStore.setUserLoggedOut()
    }

    private suspend fun relogin() {
        logI { "[OAuth] [ReLogin] after 401" }
        reloginUseCase.engage()
    }

    object OAuthLogin401 : Exception()
}
