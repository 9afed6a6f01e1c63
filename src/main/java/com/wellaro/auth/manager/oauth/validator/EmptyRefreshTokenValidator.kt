/*
 * Forces a relogin when an OAuth token arrives with an empty refresh token. Before the relogin, it
 * records the case in the log, SumoLogic and Crashlytics. Nothing is checked while
 * standWithUkraine.isStandWithUkraine is true.
 */
package com.wellaro.auth.manager.oauth.validator

import com.wellaro.auth.authenticator.ReloginUseCase
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.standwithukraine.StandWithUkraine
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logI
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker

class EmptyRefreshTokenValidator(
    private val reloginUseCase: ReloginUseCase,
    private val sumoLogicTracker: SumoLogicTracker,
    private val crashlytics: Crashlytics,
    private val standWithUkraine: StandWithUkraine
) {

    suspend fun validate(oAuthTokenPojo: OAuthTokenPojo) {
        if (standWithUkraine.isStandWithUkraine) return

        // Only an empty string triggers the relogin; the refresh token's content is not otherwise
        // inspected.
        if (oAuthTokenPojo.refreshToken.isEmpty()) {
            logI { "[OAuth] Empty refresh token, [ReLogin]" }

            sumoLogicTracker.sendGenericLog(
                type = LogType.OAUTH,
                level = SumoLogicTracker.LogLevel.ERROR,
                message = "Empty refresh token"
            )
            // Crashlytics is given the singleton EmptyRefreshToken, so every report passes the
            // same exception object.
            crashlytics.recordException(EmptyRefreshToken)
            reloginUseCase.engage()
        }
    }

    object EmptyRefreshToken : Exception()
}
