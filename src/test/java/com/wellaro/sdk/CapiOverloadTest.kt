package com.wellaro.sdk

import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.sdk.core.capi.utils.CapiOverloadManager
import com.wellaro.sdk.core.capi.websocket.CapiStopReason
import com.wellaro.sdk.core.capi.websocket.CapiStopReasonParser
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CapiOverloadTest {
    private val overloadManager = CapiOverloadManager(RuntimeEnvironment.getApplication(), DefaultTimeProvider())
    private val parser = CapiStopReasonParser(overloadManager)

    @Test
    fun closeCodesMapToStopReasons() {
        assertEquals(CapiStopReason.NormalClosure, parser.parse(1000, ""))
        assertEquals(CapiStopReason.NotAuthorized, parser.parse(4001, "NOT_AUTHORIZED"))
        assertEquals(CapiStopReason.SizeTooLarge, parser.parse(1009, ""))
        assertEquals(CapiStopReason.Generic(1002, "protocol error"), parser.parse(1002, "protocol error"))
        assertFalse(overloadManager.isCapiOverloaded())
    }

    @Test
    fun overloadClosesStartAThirtyMinuteLockout() {
        assertEquals(CapiStopReason.Overloaded, parser.parse(1002, "HTTP 529"))
        assertTrue(overloadManager.isCapiOverloaded())
        assertTrue(overloadManager.idleTime in TimeUnit.MINUTES.toMillis(30) until TimeUnit.MINUTES.toMillis(30) + 1000)
        assertEquals(CapiStopReason.Overloaded, parser.parse(4003, "overloaded"))
    }
}
