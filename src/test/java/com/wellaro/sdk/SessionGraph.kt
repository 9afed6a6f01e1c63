package com.wellaro.sdk

import com.wellaro.auth.utils.CookiesExtractor
import android.content.Context
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.wellaro.auth.AuthData
import com.wellaro.auth.api.TokenApi
import com.wellaro.auth.headers.auth.CommonHeadersContributor
import com.wellaro.auth.headers.capi.OAuthCapiHeadersContributor
import com.wellaro.auth.manager.AuthError
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.manager.ExchangeToken
import com.wellaro.auth.standwithukraine.StandWithUkraineManager
import com.wellaro.auth.token.TokenRefresher
import com.wellaro.auth.token.interceptor.AuthHeadersInterceptor
import com.wellaro.auth.token.interceptor.CapiHeadersInterceptor
import com.wellaro.auth.token.interceptor.CommonHeadersInterceptor
import com.wellaro.auth.token.interceptor.TokenRefresherInterceptor
import com.wellaro.auth.token.repo.PrefsTokenRepository
import com.wellaro.auth.user.PrefsUserRepository
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.coroutines.DefaultDispatcherProvider
import com.wellaro.infra.crashlytics.NoOpCrashlytics
import com.wellaro.infra.lifecycle.ImeStateOwner
import com.wellaro.infra.network.ApiBuilder
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.network.DebugInterceptors
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.infra.utils.DefaultSdkTimeProvider
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.utils.IdContainer
import com.wellaro.infra.utils.PiiString
import com.wellaro.sdk.config.ConfigManager
import com.wellaro.sdk.config.api.ConfigApi
import com.wellaro.sdk.config.api.ConfigWorker
import com.wellaro.sdk.config.pojo.RemoteConfig
import com.wellaro.sdk.config.repository.ConfigRepositoryImpl
import com.wellaro.sdk.core.alerts.AlertUtils
import com.wellaro.sdk.core.alerts.AlertsCollection
import com.wellaro.sdk.core.alerts.OnlineAlertsModel
import com.wellaro.sdk.core.capi.CapiConnection
import com.wellaro.sdk.core.capi.Dialect
import com.wellaro.sdk.core.capi.DialectHelper
import com.wellaro.sdk.core.capi.utils.CapiPings
import com.wellaro.sdk.core.capi.utils.ConnectionTroubleshooter
import com.wellaro.sdk.core.capi.utils.SubmitOtBeforeStartDetector
import com.wellaro.sdk.core.capi.websocket.CapiMessageParser
import com.wellaro.sdk.core.capi.websocket.CapiStopReasonParser
import com.wellaro.sdk.core.capi.websocket.CapiWebSocketClient
import com.wellaro.sdk.core.capi.websocket.CapiWebSocketFactory
import com.wellaro.sdk.core.delta.DeltaDebounce
import com.wellaro.sdk.core.delta.DeltaGenerator
import com.wellaro.sdk.core.shift.ShiftingPolicy
import com.wellaro.sdk.core.tone.ToneDetection
import com.wellaro.sdk.core.utils.WellaroResourceProvider
import com.wellaro.sdk.core.utils.WellaroStringProvider
import com.wellaro.sdk.di.CapiConfigModule
import com.wellaro.sdk.di.CapiHealthMonitorModule
import com.wellaro.sdk.di.CapiManagerModule
import com.wellaro.sdk.di.CapiOverloadManagerModule
import com.wellaro.sdk.di.DispatchersModule
import com.wellaro.sdk.di.GlobalStateConfigModule
import com.wellaro.sdk.di.GlobalStateManagerModule
import com.wellaro.sdk.di.GlobalStateModeModule
import com.wellaro.sdk.di.RetryPolicyModule
import com.wellaro.sdk.di.SuggestionHealthMonitorModule
import com.wellaro.sdk.di.TextProcessorModule
import com.wellaro.sdk.di.WellaroSessionConfigModule
import com.wellaro.sdk.di.WellaroSessionModule
import com.wellaro.sdk.di.WellaroSuggestionManagerModule
import com.wellaro.sdk.globalstate.DefaultStateProvider
import com.wellaro.sdk.grammarlysuggestion.EditsBuilder
import com.wellaro.sdk.grammarlysuggestion.FilteredWordsManagerImpl
import com.wellaro.sdk.monitor.SessionDataCollector
import com.wellaro.sdk.monitor.SessionDataMonitor
import com.wellaro.sdk.monitor.SessionInfoDataStore
import com.wellaro.sdk.userpreference.PreferenceRepositoryImpl
import com.wellaro.tracking.gnar.NoOpGnarTracker
import com.wellaro.tracking.performance.NoOpPerformanceMonitor
import com.wellaro.tracking.sumologic.NoOpSumoLogicTracker
import okhttp3.Interceptor
import retrofit2.Retrofit

/**
 * The SDK's session graph, built the way the keyboard component builds it (the modules and the
 * classes it creates), for one signed-in user whose tokens are [authData]. The server addresses
 * come from the code's own environment setting; [httpBaseUrl] is the REST host (config, tokens).
 */
class SessionGraph(context: Context, authData: AuthData, httpBaseUrl: String) {
    private val dispatchers = DefaultDispatcherProvider()
    private val sessionModule = WellaroSessionModule()
    val fullScope = sessionModule.provideSessionScope(dispatchers)
    val activeScope = sessionModule.provideInstanceScope(dispatchers)
    private val capiDispatcher = DispatchersModule().provideCapiDispatcher(dispatchers)
    private val timeProvider = DefaultTimeProvider()
    private val sdkTimeProvider = DefaultSdkTimeProvider()
    private val crashlytics = NoOpCrashlytics()
    private val sumo = NoOpSumoLogicTracker()
    private val gnar = NoOpGnarTracker()
    private val idContainer = IdContainer()
    private val containerIds = object : ContainerIdProvider {
        override val containerId = "container-1"
    }
    private val clientData = object : ClientDataProvider {
        override fun authClientId() = "keyboard"
        override fun authRedirectUrl() = "wellaro://auth"
        override fun authRedirectScheme() = "wellaro"
        override fun capiClientName() = "mobile_android"
        override fun capiClientSubType() = ClientDataProvider.ClientSubType("keyboard")
    }
    private val noDebugInterceptors = object : DebugInterceptors {
        override val profilers: Array<out Interceptor> = emptyArray()
    }
    private val dialectHelper = object : DialectHelper {
        override fun isDialectSupported(dialect: Dialect) = dialect != Dialect.INDIAN
    }

    val tokenRepository = PrefsTokenRepository(context).apply { storeAuthData(authData) }
    private val userRepository = PrefsUserRepository(context, tokenRepository)
    val userInfo = UserInfo(
        lastOperationWasLogout = false, authData = authData, id = 42L, type = "Free",
        firstName = PiiString(""), name = PiiString(""), email = PiiString(""), isTest = true,
        isAnonymous = false, isSkip = false, dialect = Dialect.DEFAULT.value,
        source = UserInfo.Source.LOCAL, lastSaveTime = 0L
    )
    val authManager = SignedInAuthManager(userInfo)
    val preferences = PreferenceRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(context))
    private val networkSentinel = NetworkSentinel(context, context.getSystemService(ConnectivityManager::class.java))
    val overloadManager = CapiOverloadManagerModule().provideCapiOverloadManager(context, timeProvider)
    private val sessionDataCollector = SessionDataCollector(
        SessionDataMonitor(sumo, crashlytics, tokenRepository, timeProvider, dialectHelper)
    )
    private val globalStateConfig = GlobalStateConfigModule().provideGlobalStateConfig(
        RetryPolicyModule().provideRetryPolicy(), GlobalStateModeModule().provideGlobalStateMode()
    )
    private val tokenApi = Retrofit.Builder().baseUrl(httpBaseUrl).build().create(TokenApi::class.java)

    private val webSocketFactory = CapiWebSocketFactory(
        TokenRefresherInterceptor(TokenRefresher(context, userRepository, tokenApi, tokenRepository, CookiesExtractor())),
        AuthHeadersInterceptor(tokenRepository),
        CommonHeadersInterceptor(CommonHeadersContributor(containerIds, clientData)),
        CapiHeadersInterceptor(OAuthCapiHeadersContributor(containerIds, clientData)),
        noDebugInterceptors, sumo, crashlytics
    )
    private val capiConnection = CapiConnection(
        fullScope, capiDispatcher, overloadManager, networkSentinel, CapiPings(activeScope, timeProvider),
        ToneDetection(), sessionDataCollector, crashlytics,
        CapiWebSocketClient(fullScope, capiDispatcher, webSocketFactory, CapiMessageParser(Gson()), CapiStopReasonParser(overloadManager)),
        NoOpPerformanceMonitor(), SubmitOtBeforeStartDetector(crashlytics, sumo)
    )
    private val capiHealth = CapiHealthMonitorModule().provideCapiHealthCollector(activeScope)
    val capiManager = CapiManagerModule().provideCapiManager(
        activeScope, containerIds, capiDispatcher, capiConnection, ConnectionTroubleshooter(sumo),
        {
            CapiConfigModule().provideCapiConfig(
                WellaroSessionConfigModule().provideWellaroSessionConfig(preferences, globalStateConfig)
            )
        }, tokenRepository, sumo, dialectHelper
    )
    private val alertsModel = OnlineAlertsModel(AlertsCollection())
    private val resources = WellaroResourceProvider(context)
    private val filteredIds = FilteredWordsManagerImpl<Int>()
    private val textProcessor = TextProcessorModule().provideTextProcessor(
        activeScope, capiDispatcher, capiManager, alertsModel, filteredIds, ShiftingPolicy(capiDispatcher),
        DeltaGenerator(capiDispatcher, DeltaDebounce(sdkTimeProvider), sumo), sessionDataCollector, capiHealth,
        WellaroStringProvider(context), resources
    )
    private val suggestionManager = WellaroSuggestionManagerModule().provideWellaroSession(
        activeScope, filteredIds, EditsBuilder(resources), SESSION_ID, alertsModel, sdkTimeProvider, crashlytics,
        sessionDataCollector, AlertUtils(context)
    )
    val configRepository = ConfigRepositoryImpl(context, timeProvider)
    val configApi: ConfigApi = ApiBuilder(noDebugInterceptors).build(httpBaseUrl)
    val configManager = ConfigManager(
        activeScope, timeProvider, ConfigWorker(dispatchers, timeProvider, configRepository, configApi), configRepository
    )
    private val sessionDump = SessionDump()
    private val globalStateManager = GlobalStateManagerModule().provideGlobalStateManager(
        activeScope, fullScope, networkSentinel, authManager, capiManager, sessionDump, { globalStateConfig },
        DefaultStateProvider(userRepository, RemoteConfig(null, null, null), preferences, configRepository) { globalStateConfig },
        sumo, capiHealth, sessionDataCollector, StandWithUkraineManager(ImeStateOwner(dispatchers), authManager, gnar),
        idContainer, dialectHelper
    )
    val session = sessionModule.provideWellaroSession(
        fullScope, activeScope, context, SESSION_ID, dispatchers, sdkTimeProvider, containerIds, preferences,
        networkSentinel, authManager, suggestionManager, configManager, globalStateManager, textProcessor,
        sessionDump, NoOpPerformanceMonitor(), sumo, sessionDataCollector, capiHealth, gnar, idContainer,
        SuggestionHealthMonitorModule().provideSuggestionHealthMonitor(
            fullScope, idContainer, sdkTimeProvider, sumo, SessionInfoDataStore(context), crashlytics
        ),
        dialectHelper
    )

    companion object {
        const val SESSION_ID = "session-1"
    }
}

/**
 * The auth manager of a user who is signed in: it hands out [userInfo] and nothing else.
 */
class SignedInAuthManager(private val userInfo: UserInfo) : AuthManager() {
    init {
        _userInfoFlow.value = userInfo
    }

    override val isLoggedIn = true
    override val isPremium = false
    override val storedUserInfo: UserInfo? get() = _userInfoFlow.value
    override fun logoutLocally() = Unit
    override fun subscribeForAuthChanges() = Unit
    override fun unifiedLoginExchangeToken(code: String, codeVerifier: String, isSignup: Boolean) = Unit
    override suspend fun unifiedLoginGenerateToken(clientId: String, codeChallenge: String): ApiResult<Map<String, String>> =
        ApiResult.Success(emptyMap())
    override fun facebookLogin(clientId: String, token: String, disableMarketingEmailsValue: Boolean) = Unit
    override fun facebookSignup(email: String, userId: String, token: String, disableMarketingEmailsValue: Boolean) = Unit
    override fun googleSignup(clientId: String, token: String, disableMarketingEmailsValue: Boolean) = Unit
    override fun logout(onComplete: suspend () -> Unit) = Unit
    override fun generateExchangeToken() = Unit
    override val exchangeToken: ExchangeToken? = null
    override fun postError(error: AuthError) = Unit
    override fun resetAuthErrorFlow() = Unit
    override fun verifyAuthDataExists() = Unit
    override val isLoggedInOrAnonymous = true
}
