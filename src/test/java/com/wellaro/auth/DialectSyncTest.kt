package com.wellaro.auth

import com.wellaro.auth.manager.DialectUpdater
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.user.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class DialectSyncTest {
    private val server = AuthServer().start()
    private val component = appComponentOn(server)
    private val userRepository get() = component.userRepository.get()
    private val updater get() = component.dialectUpdaterProvider.get() as DialectUpdater
    private val containerId get() = component.containerIdentifierProvider.get().containerId
    private val signedIn = UserInfo.default.copy(id = 7, isAnonymous = false)

    @After
    fun tearDown() {
        server.stop()
        resetEnvironment()
    }

    @Test
    fun emptyDialectIsSetFromTheLocaleOnTheServerAndLocally() = runBlocking {
        updater.setDialectIfEmpty(signedIn)

        assertEquals("british", server.containerProperties(containerId)["dialectStrong"])
        assertEquals("british", userRepository.dialect)
    }

    @Test
    fun aDialectOnTheServerIsOnlyMirroredAndAnonymousUsersAreSkipped() = runBlocking {
        updater.setDialectIfEmpty(signedIn.copy(isAnonymous = true))
        assertEquals(emptyMap<String, String>(), server.containerProperties(containerId))

        updater.setDialectIfEmpty(signedIn)
        userRepository.refreshDialect("")
        server.requests.clear()
        updater.setDialectIfEmpty(signedIn)
        assertEquals("british", userRepository.dialect)
        assertEquals(listOf("GET"), server.requests.map { it.method })
    }
}
