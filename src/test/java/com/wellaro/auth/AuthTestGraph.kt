package com.wellaro.auth

import android.content.Context
import android.net.Uri
import android.preference.PreferenceManager
import com.wellaro.auth.api.OAuthApi
import com.wellaro.auth.di.OAuthApiModule
import com.wellaro.auth.headers.auth.CommonHeadersContributor
import com.wellaro.auth.interceptor.ApiStatusInterceptor
import com.wellaro.auth.interceptor.CommonHeadersInterceptor
import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.token.DebugTokenOverridePreferences
import com.wellaro.auth.tracking.WellaroAuthMetricTracker
import com.wellaro.auth.user.UserInfoDataStore
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.coroutines.DefaultDispatcherProvider
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.crashlytics.NoOpCrashlytics
import com.wellaro.infra.di.JsonModule
import com.wellaro.infra.managedmode.ManagedMode
import com.wellaro.infra.managedmode.ManagedModeTracker
import com.wellaro.infra.network.OkHttpClientBuilder
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.infra.userpreference.PreferenceRepositoryImpl
import com.wellaro.infra.utils.BuildConfigProvider
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.tracking.sumologic.BaseSumoLogicTracker
import endpoint.ServerType
import environment.EnvironmentProvider
import java.util.Optional
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.Interceptor

/**
 * The auth classes wired as the application component wires them, with the environment setting
 * pointing at a local [AuthServer]. Test-only pieces: the client data of the product, a container
 * id, a Sumo queue that keeps its entries, and a managed mode with no policy.
 */
internal class AuthTestGraph(val context: Context, val server: AuthServer) {
    val sumoLogs = mutableListOf<Map<String?, Any?>>()
    val sumoLogicTracker = object : BaseSumoLogicTracker() {
        override fun enqueue(logMap: Map<String?, Any?>) {
            synchronized(sumoLogs) { sumoLogs += logMap }
        }
    }
    val clientData = object : ClientDataProvider {
        override fun authClientId() = CLIENT_ID
        override fun authRedirectUrl() = "wellaro://oauth"
        override fun authRedirectScheme() = "wellaro"
        override fun capiClientName() = "android"
        override fun capiClientSubType() = ClientDataProvider.ClientSubType("keyboard")
    }
    val containerIdProvider = object : ContainerIdProvider {
        override val containerId = "container-1"
    }
    val managedMode = object : ManagedMode {
        override val interceptor = Interceptor { it.proceed(it.request()) }
        override suspend fun buildUnifiedLoginUrl(originalUri: Uri) = originalUri
        override suspend fun isEnrolled() = false
        override fun updateConfig() = Unit
        override suspend fun track(event: ManagedModeTracker.Event) = Unit
    }

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val crashlytics = NoOpCrashlytics()
    val dispatchers = DefaultDispatcherProvider()
    val timeProvider = DefaultTimeProvider()
    val nonObservingScope = NonObservingScope()
    val authMetricTracker = WellaroAuthMetricTracker(emptySet())

    init {
        EnvironmentProvider.localBaseUrl = server.baseUrl
        EnvironmentProvider.environment.value = ServerType.LOCAL
    }

    val oAuthApi: OAuthApi by lazy {
        OAuthApiModule().provideOAuthApi(
            OkHttpClientBuilder(managedMode),
            Optional.empty(),
            ApiStatusInterceptor(nonObservingScope, crashlytics, sumoLogicTracker, authMetricTracker),
            CommonHeadersInterceptor(CommonHeadersContributor(containerIdProvider, clientData)),
            JsonModule().provideJson(),
        )
    }

    val oAuthTokenStore by lazy { OAuthTokenStore.newInstance(context, scope, crashlytics, dispatchers, timeProvider) }
    val userInfoDataStore by lazy { UserInfoDataStore.newInstance(context, scope, crashlytics) }
    val userPrefsDataStore by lazy { UserPrefsDataStore.newInstance(context, scope, crashlytics) }
    val debugTokenOverride by lazy {
        @Suppress("DEPRECATION")
        DebugTokenOverridePreferences(
            PreferenceRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(context)),
            BuildConfigProvider(),
        )
    }

    /** Ends the data stores' scope, as a process end would. */
    fun close() {
        scope.cancel()
    }

    companion object {
        const val CLIENT_ID = "mobile-android"
    }
}
