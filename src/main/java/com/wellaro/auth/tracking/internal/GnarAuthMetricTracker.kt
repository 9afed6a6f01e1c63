/*
 * Turns the outcomes of authorization-code, token-refresh and exchange requests, plus unauthorized
 * states, into BaseEvent objects and hands each to a GnarManager taken from the provider at
 * tracking time. Each token method picks a fail or success event by comparing the HTTP status with
 * 200, and derives isInitial from a last-time value read from UserPrefsDataStore. The inner event
 * classes read the client id, client version and container id from the enclosing tracker when they
 * are built. The nested data classes carry only their own fields. Every event is logged verbosely
 * before it is tracked.
 */
package com.wellaro.auth.tracking.internal

import buildinfo.AppBuildInfo
import N2.oh.XYgRkUSQg
import W0.OyC.HrHgF
import com.wellaro.auth.tracking.AuthMetricTracker
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.UserIdProvider
import com.wellaro.infra.ext.logV
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.manager.GnarManager
import javax.inject.Provider;
import r6.fWG.fzzJDKD

internal class GnarAuthMetricTracker(
    private val gnarManager: Provider<GnarManager>,
    private val clientDataProvider: ClientDataProvider,
    private val userIdProvider: UserIdProvider,
    private val containerIdProvider: ContainerIdProvider,
    private val userPrefsDataStore: UserPrefsDataStore
) : AuthMetricTracker {

    /**
     * Both properties are getters, so each inner event built reads the current client id and
     * version rather than values cached when the tracker was made.
     */
    private val clientId: String get() = clientDataProvider.authClientId()
    private val clientVersion: String get() = AppBuildInfo.versionName

    /**
     * These grant-type values fill the grantType field, and Exchange also fills the method field
     * of SessionExchangeEvent.
     */
    private companion object {
        const val AuthorizationCode: String = "authorization_code"
        const val Refresh: String = "refresh"
        const val Exchange: String = "exchange"
    }

    // A request counts as initial when no earlier time was stored for it.
    override suspend fun trackAuthExchangeCode(httpStatus: Int, error: String?) {
        // Only exactly 200 counts as success, so 204 or 401 both produce a fail event carrying
        // that status. A stored time of 0 or below makes isInitial true: 0 gives true and 5000
        // gives false.
        val event: BaseEvent = if (httpStatus != 200) {
            OAuth2TokenRequestFail(
                grantType = AuthorizationCode,
                isInitial = userPrefsDataStore.getLastExchangeCodeTimeMs() <= 0,
                httpStatusCode = httpStatus
            )
        } else {
            OAuth2TokenRequestSuccess(
                grantType = AuthorizationCode,
                isInitial = userPrefsDataStore.getLastExchangeCodeTimeMs() <= 0
            )
        }
        logV { "[AuthMetric] trackAuthExchangeCode with [Gnar], event = $event" }
        // The manager is fetched from the Provider on each call instead of being held in a field.
        gnarManager.get().track(event)
    }

    override suspend fun trackAuthGrauthExchange(httpStatus: Int, error: String?) {
        // A null user id becomes an empty string. This event is tracked first with the raw status
        // whatever the outcome, and the grant-level event follows, so one call tracks two events.
        val exchangeEvent = SessionExchangeEvent(userIdProvider.getUserId().orEmpty(), httpStatus)
        logV { "[AuthMetric] trackAuthGrauthExchange with [Gnar], event = $exchangeEvent" }
        gnarManager.get().track(exchangeEvent)

        val event: BaseEvent = if (httpStatus != 200) {
            OAuth2TokenRequestFail(
                grantType = Exchange,
                isInitial = userPrefsDataStore.getLastGrauthExchangeTimeMs() <= 0,
                httpStatusCode = httpStatus
            )
        } else {
            OAuth2TokenRequestSuccess(
                grantType = Exchange,
                isInitial = userPrefsDataStore.getLastGrauthExchangeTimeMs() <= 0
            )
        }
        logV { "${XYgRkUSQg.nCkTABNhBa}$event" }
        gnarManager.get().track(event)
    }

    override suspend fun trackAuthTokenRefresh(httpStatus: Int, error: String?) {
        val event: BaseEvent = if (httpStatus != 200) {
            // The status is passed positionally here and lands in httpStatusCode.
            OAuth2TokenRequestFail(
                grantType = Refresh,
                isInitial = userPrefsDataStore.getLastTokenRefreshTimeMs() <= 0,
                httpStatus
            )
        } else {
            OAuth2TokenRequestSuccess(
                grantType = Refresh,
                isInitial = userPrefsDataStore.getLastTokenRefreshTimeMs() <= 0
            )
        }
        logV { "[AuthMetric] trackAuthTokenRefresh with [Gnar], event = $event" }
        gnarManager.get().track(event)
    }

    override suspend fun trackAuthFailureState(
        lastSuccess: String,
        userType: AuthMetricTracker.UserType
    ) {
        val unauthorizedStateEvent =
            UnauthorizedStateEvent(userIdProvider.getUserId().orEmpty(), lastSuccess, userType)
        logV { "[AuthMetric] trackAuthFailureState with [Gnar], event = $unauthorizedStateEvent" }
        gnarManager.get().track(unauthorizedStateEvent)
    }

    /**
     * This class is nested, not inner, so its map holds only the grant type, the isInitial flag
     * and the status, without client or container fields.
     */
    data class OAuth2TokenRequestFail(
        val grantType: String,
        val isInitial: Boolean,
        val httpStatusCode: Int
    ) : BaseEvent(
        "androidWidget/oauth2-token-request-fail",
        mapOf(
            "grantType" to grantType,
            "isInitial" to isInitial,
            HrHgF.iSEaHxBCprtixH to httpStatusCode
        )
    )

    data class OAuth2TokenRequestSuccess(
        val grantType: String,
        val isInitial: Boolean
    ) : BaseEvent(
        fzzJDKD.GiZXmtlDVFCD,
        mapOf(
            "grantType" to grantType,
            "isInitial" to isInitial
        )
    )

    /**
     * This class is inner so its map can read the tracker's client id, version and
     * containerIdProvider. The container id is fetched once, when the event is constructed, and
     * userType is sent as its value.
     */
    inner class UnauthorizedStateEvent(
        private val userId: String,
        private val lastSuccess: String,
        private val userType: AuthMetricTracker.UserType
    ) : BaseEvent(
        "androidWidget/unauthorizedState",
        mapOf(
            "clientId" to clientId,
            "clientVersion" to clientVersion,
            "containerId" to containerIdProvider.getContainerId(),
            "userId" to userId,
            "lastSuccess" to lastSuccess,
            "userType" to userType.value
        )
    ) {
        /**
         * Prints the event name, user id, last success and user type, and leaves out the client
         * and container fields that the map carries.
         */
        override fun toString(): String =
            "UnauthorizedStateEvent(eventName=$eventName, userId='$userId', lastSuccess=$lastSuccess, userType=$userType)"
    }

    /**
     * The status is typed Number, so any numeric value fits, while the method is fixed to
     * Exchange.
     */
    inner class SessionExchangeEvent(
        private val userId: String,
        private val httpStatus: Number
    ) : BaseEvent(
        "androidWidget/sessionExchangeSuccessRate",
        mapOf(
            "clientId" to clientId,
            "clientVersion" to clientVersion,
            "containerId" to containerIdProvider.getContainerId(),
            "method" to Exchange,
            "userId" to userId,
            "httpStatus" to httpStatus
        )
    ) {
        /**
         * Shows only the event name, user id and status, not the client or container fields.
         */
        override fun toString(): String =
            "SessionExchangeEvent(eventName=$eventName, userId='$userId', httpStatus=$httpStatus)"
    }
}
