package com.wellaro.auth

import org.robolectric.RuntimeEnvironment
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.utils.PiiString
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoresSurviveRestartTest {
    private val server = AuthServer().start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun tokenAndUserAreReadBackByANewProcess() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val user = UserInfo.default.copy(
            id = 42, type = "Premium", email = PiiString("ann@example.com"), isAnonymous = false,
            source = UserInfo.Source.EXCHANGE_TOKEN, lastSaveTime = 1000,
        )
        val first = AuthTestGraph(context, server)
        val stored = first.oAuthTokenStore.store(OAuthTokenPojo("access", "refresh", expiresInSec = 3600))
        first.userInfoDataStore.update(user)
        first.close()
        // The stores of the first process must be gone before the second opens the same files.
        first.scope.coroutineContext.job.join()

        val second = AuthTestGraph(context, server)
        assertEquals(stored, second.oAuthTokenStore.getToken())
        assertEquals(3600_000L, stored.expiresAtMillis - stored.receivedAtMillis)
        val readBack = second.userInfoDataStore.getUserInfo()
        assertEquals(user, readBack)
        assertTrue(readBack.isPremium && readBack.isLoggedIn())
        second.close()
    }
}
