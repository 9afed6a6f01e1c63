package com.wellaro.auth

import com.wellaro.auth.api.GrauthApi
import com.wellaro.auth.authenticator.ReloginTracker
import com.wellaro.auth.di.GrauthApiModule
import com.wellaro.auth.headers.auth.CommonHeadersContributor
import com.wellaro.auth.interceptor.ApiStatusInterceptor
import com.wellaro.auth.interceptor.CommonHeadersInterceptor
import com.wellaro.auth.login.LoginTracker
import com.wellaro.auth.manager.DefaultUserInfoProvider
import com.wellaro.auth.manager.oauth.AuthTokenGenerator
import com.wellaro.auth.manager.oauth.OAuthLoginManager
import com.wellaro.auth.manager.oauth.OAuthStringUtils
import com.wellaro.auth.manager.oauth.OAuthTokenStoreTracker
import com.wellaro.auth.manager.oauth.call.OAuthExchangeTokenCall
import com.wellaro.auth.manager.oauth.call.OAuthFetchAnonTokenCall
import com.wellaro.auth.manager.oauth.call.OAuthLogoutCall
import com.wellaro.auth.manager.oauth.call.OAuthMigrationCall
import com.wellaro.auth.manager.oauth.call.OAuthRefreshTokenCall
import com.wellaro.auth.manager.oauth.call.OAuthUserInfoCall
import com.wellaro.auth.manager.oauth.validator.EmptyRefreshTokenValidator
import com.wellaro.auth.manager.oauth.validator.RevokedTokenValidator
import com.wellaro.auth.manager.grauth.call.GrauthFetchAnonTokenCall
import com.wellaro.auth.manager.grauth.call.GrauthRefreshAnonTokenCall
import com.wellaro.auth.manager.grauth.call.GrauthRefreshRegisteredTokenCall
import com.wellaro.auth.repository.GrauthTokenStore
import com.wellaro.auth.standwithukraine.StandWithUkraine
import com.wellaro.auth.token.TokenExpiration
import com.wellaro.auth.token.provider.GrauthTokenProvider
import com.wellaro.auth.token.provider.OAuthTokenProvider
import com.wellaro.auth.utils.CookiesExtractor
import com.wellaro.infra.di.JsonModule
import com.wellaro.infra.network.OkHttpClientBuilder
import com.wellaro.infra.utils.Toaster
import com.wellaro.tracking.femetrics.AuthFeTracker
import com.wellaro.tracking.femetrics.FemetricsTracker
import com.wellaro.tracking.femetrics.MetricKey
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.manager.GnarManager
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import java.util.Optional
import kotlinx.coroutines.CoroutineScope

/**
 * The whole OAuth stack on top of [AuthTestGraph], wired as its factories wire it. GNAR events
 * and metrics are kept in lists.
 */
internal class FullAuthGraph(val base: AuthTestGraph) {
    val gnarEvents = mutableListOf<BaseEvent>()
    val gnarManager = object : GnarManager {
        override suspend fun track(event: BaseEvent) {
            synchronized(gnarEvents) { gnarEvents += event }
        }
    }
    val alpacaEvents = object : EventTracker<AlpacaEvent> {
        override fun trackEvent(event: AlpacaEvent) {
            synchronized(gnarEvents) { gnarEvents += event }
        }
    }
    val femetrics = object : FemetricsTracker {
        override fun track(metricKey: MetricKey.Value, value: Double) = Unit
        override fun increment(counter: MetricKey.Counter, value: Int) = Unit
    }
    var standWithUkraineFlag = false
    val standWithUkraine = object : StandWithUkraine {
        override val isStandWithUkraine get() = standWithUkraineFlag
        override fun setStandWithUkraine(newStandWithUkraine: Boolean) { standWithUkraineFlag = newStandWithUkraine }
        override fun checkForStandWithUkraine(code: Int?, message: String?) = Unit
        override fun observeAuth(coroutineScope: CoroutineScope) = Unit
    }

    private val sumo get() = base.sumoLogicTracker
    val toaster by lazy { Toaster(base.context, base.dispatchers) }
    val userInfoProvider by lazy { DefaultUserInfoProvider(base.userInfoDataStore.get()) }
    val grauthTokenStore by lazy { GrauthTokenStore.newInstance(base.context, base.scope, base.crashlytics, base.dispatchers) }
    val reloginTracker by lazy { ReloginTracker(base.nonObservingScope, { gnarManager }, base.userPrefsDataStore, base.oAuthTokenStore) }
    val tokenExpiration by lazy { TokenExpiration(base.debugTokenOverride, base.timeProvider) }
    val tokenGenerator by lazy { AuthTokenGenerator(OAuthStringUtils()) }
    val cookiesExtractor = CookiesExtractor()

    val grauthApi: GrauthApi by lazy {
        GrauthApiModule().provideGrauthApi(
            OkHttpClientBuilder(base.managedMode),
            Optional.empty(),
            CommonHeadersInterceptor(CommonHeadersContributor(base.containerIdProvider, base.clientData)),
            ApiStatusInterceptor(base.nonObservingScope, base.crashlytics, sumo, base.authMetricTracker),
            JsonModule().provideJson(),
        )
    }

    val userInfoCall by lazy { OAuthUserInfoCall(sumo, base.oAuthApi, base.userInfoDataStore) }
    val fetchAnonTokenCall by lazy {
        OAuthFetchAnonTokenCall(sumo, base.clientData, { toaster }, base.debugTokenOverride, base.oAuthApi, userInfoCall, base.oAuthTokenStore, { standWithUkraine })
    }
    val refreshTokenCall by lazy {
        OAuthRefreshTokenCall(
            sumo, base.nonObservingScope, base.oAuthApi, base.oAuthTokenStore, base.clientData, base.debugTokenOverride,
            { toaster },
            { RevokedTokenValidator(sumo, base.crashlytics, { grauthTokenStore }, { base.oAuthTokenStore }, reloginTracker, base.userPrefsDataStore) },
            { EmptyRefreshTokenValidator(reloginTracker, sumo, base.crashlytics, standWithUkraine) },
            OAuthTokenStoreTracker(base.crashlytics, sumo, AuthFeTracker(femetrics)),
            base.authMetricTracker, base.userPrefsDataStore, userInfoCall,
        )
    }
    val grauthTokenProvider by lazy {
        GrauthTokenProvider(
            base.dispatchers, grauthTokenStore, userInfoProvider, tokenExpiration,
            GrauthFetchAnonTokenCall(grauthApi, cookiesExtractor, grauthTokenStore, base.userInfoDataStore, { standWithUkraine }),
            GrauthRefreshAnonTokenCall(grauthApi, cookiesExtractor, grauthTokenStore, base.debugTokenOverride, { toaster }),
            GrauthRefreshRegisteredTokenCall(grauthApi, cookiesExtractor, grauthTokenStore, base.containerIdProvider, base.debugTokenOverride, { toaster }, base.authMetricTracker),
            { reloginTracker }, { standWithUkraine },
        )
    }
    val migrationCall by lazy {
        OAuthMigrationCall(sumo, grauthTokenProvider, base.userPrefsDataStore, base.clientData, base.containerIdProvider, base.oAuthApi, base.oAuthTokenStore, base.authMetricTracker, reloginTracker)
    }
    val tokenProvider by lazy {
        OAuthTokenProvider(
            base.dispatchers, base.oAuthTokenStore, grauthTokenStore, userInfoProvider, base.userPrefsDataStore,
            tokenExpiration, fetchAnonTokenCall, refreshTokenCall, migrationCall, reloginTracker, { standWithUkraine },
        )
    }
    val exchangeTokenCall by lazy {
        OAuthExchangeTokenCall(sumo, base.clientData, tokenGenerator, base.oAuthApi, base.userPrefsDataStore, userInfoCall, tokenProvider, base.oAuthTokenStore, base.authMetricTracker, base.managedMode)
    }
    val logoutCall by lazy {
        OAuthLogoutCall(sumo, base.oAuthApi, tokenProvider, base.oAuthTokenStore, grauthTokenStore, base.userInfoDataStore, base.clientData, fetchAnonTokenCall)
    }
    val loginManager by lazy {
        OAuthLoginManager(exchangeTokenCall, logoutCall, reloginTracker, LoginTracker(base.nonObservingScope, alpacaEvents, base.userPrefsDataStore), base.userPrefsDataStore)
    }
}
