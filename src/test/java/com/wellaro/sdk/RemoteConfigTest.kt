package com.wellaro.sdk

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest : SessionTestBase() {

    @Test
    fun theSdkConfigIsFetchedAtMostHourlyAndItsDimmerDimsUsers() = runBlocking {
        val configManager = component.configManager.get()
        assertFalse(configManager.isDimmerActivated("container-1"))

        server.config = Triple(0, 5, "2.0.0")
        val neverFetched = component.configRepository.get().timeStamp
        configManager.scheduleOneTimeConfigCheck()
        // the fetch is done when it stamps its time, after storing the values
        withTimeout(TIMEOUT_MS) { while (component.configRepository.get().timeStamp == neverFetched) delay(20) }
        assertEquals(5, component.configRepository.get().wordCount)
        assertEquals(0, component.configRepository.get().dimmer)
        assertTrue(configManager.isDimmerActivated("container-1"))

        // fetched within the hour: no second request
        server.config = Triple(100, 0, "3.0.0")
        configManager.scheduleOneTimeConfigCheck()
        delay(500)
        assertEquals(5, component.configRepository.get().wordCount)
        assertEquals(1, server.configRequests)
    }
}
