package com.wellaro.auth

import com.wellaro.auth.di.PropertiesApiModule
import com.wellaro.auth.headers.auth.CommonHeadersContributor
import com.wellaro.auth.interceptor.ApiStatusInterceptor
import com.wellaro.auth.interceptor.CommonHeadersInterceptor
import com.wellaro.auth.manager.DefaultDialectUpdater
import com.wellaro.auth.manager.PropertiesManager
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.token.repo.PrefsTokenRepository
import com.wellaro.auth.user.PrefsUserRepository
import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.utils.LocaleUtils
import com.wellaro.infra.di.JsonModule
import com.wellaro.infra.network.OkHttpClientBuilder
import java.util.Optional
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class DialectSyncTest {
    private val server = AuthServer().start()
    private val graph = AuthTestGraph(RuntimeEnvironment.getApplication(), server)
    private val userRepository = PrefsUserRepository(graph.context, PrefsTokenRepository(graph.context))
    private val updater by lazy {
        val api = PropertiesApiModule().providePropertiesApi(
            OkHttpClientBuilder(graph.managedMode),
            CommonHeadersInterceptor(CommonHeadersContributor(graph.containerIdProvider, graph.clientData)),
            ApiStatusInterceptor(graph.nonObservingScope, graph.crashlytics, graph.sumoLogicTracker, graph.authMetricTracker),
            Optional.empty(),
            JsonModule().provideJson(),
        )
        DefaultDialectUpdater(LocaleUtils(graph.context), PropertiesManager(api), userRepository)
    }
    private val signedIn = UserInfo.default.copy(id = 7, isAnonymous = false)

    @After
    fun tearDown() {
        graph.close()
        server.stop()
    }

    @Test
    fun emptyDialectIsSetFromTheLocaleOnTheServerAndLocally() = runBlocking {
        updater.setDialectIfEmpty(signedIn)

        assertEquals("british", server.containerProperties("container-1")["dialectStrong"])
        assertEquals("british", userRepository.dialect)
    }

    @Test
    fun aDialectOnTheServerIsOnlyMirroredAndAnonymousUsersAreSkipped() = runBlocking {
        updater.setDialectIfEmpty(signedIn.copy(isAnonymous = true))
        assertEquals(emptyMap<String, String>(), server.containerProperties("container-1"))

        updater.setDialectIfEmpty(signedIn)
        userRepository.refreshDialect("")
        server.requests.clear()
        updater.setDialectIfEmpty(signedIn)
        assertEquals("british", userRepository.dialect)
        assertEquals(listOf("GET"), server.requests.map { it.method })
    }
}
