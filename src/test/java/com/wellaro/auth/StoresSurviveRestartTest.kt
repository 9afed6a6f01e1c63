package com.wellaro.auth

import app.inject.AppComponent
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.utils.PiiString
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoresSurviveRestartTest {
    private val server = AuthServer().start()

    @After
    fun tearDown() {
        server.stop()
        resetEnvironment()
    }

    @Test
    fun tokenAndUserAreReadBackByANewProcess() = runBlocking {
        val user = UserInfo.default.copy(
            id = 42, type = "Premium", email = PiiString("ann@example.com"), isAnonymous = false,
            source = UserInfo.Source.EXCHANGE_TOKEN, lastSaveTime = 1000,
        )
        val first = appComponentOn(server)
        val stored = first.oAuthTokenStore.store(OAuthTokenPojo("access", "refresh", expiresInSec = 3600))
        first.userInfoDataStore.update(user)
        // The process ends: its stores must be gone before the next process opens the same files.
        val scope = first.dataStoreScopeProvider.get()
        scope.cancel()
        scope.coroutineContext.job.join()

        startProcess()
        val second = AppComponent(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        assertEquals(stored, second.oAuthTokenStore.getToken())
        assertEquals(3600_000L, stored.expiresAtMillis - stored.receivedAtMillis)
        val readBack = second.userInfoDataStore.getUserInfo()
        assertEquals(user, readBack)
        assertTrue(readBack.isPremium && readBack.isLoggedIn())
        second.dataStoreScopeProvider.get().cancel()
    }
}
