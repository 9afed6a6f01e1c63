package com.wellaro.widget.tracking

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.product.ProductConfig
import com.wellaro.auth.AuthData
import com.wellaro.auth.user.UserInfo
import com.wellaro.host.untilOnMainLooper
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.sdk.server.CapiServer
import com.wellaro.tracking.TrackingWorkTest
import com.wellaro.widget.service.WellaroAccessibilityServiceCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord

/**
 * A floating-assistant session on a field whose text has two alerts (checked against the CAPI
 * stand-in): its end reaches GNAR with the session's alert counts and its duration.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetSessionAlertsTest : TrackingWorkTest() {
    private val capi = CapiServer().start()

    @After
    fun tearDown() {
        capi.shutdown()
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    private fun focusOn(field: AccessibilityNodeInfo) = AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED).apply {
        packageName = "com.example.mail"
        Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(field)
    }

    private fun sessionEnds() = server.gnarEvents.filter { it.get("eventName").asString == "androidAlpaca/sessionEnd" }

    @Test
    fun aSessionWithTwoAlertsEndsWithItsCountsAndDuration() {
        capi.acceptedTokens += "grauth-7"
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        WellaroConstants.CapiUrl.testBaseUrl = capi.baseUrl
        WellaroConstants.SettingsUrl.testBaseUrl = capi.httpBaseUrl
        val authData = AuthData("grauth-7", "csrf-1", "tdi-1")
        component.tokenRepository.get().storeAuthData(authData)
        component.userRepository.get().storeUserInfo(UserInfo.default.copy(id = 7, isAnonymous = false, authData = authData))
        component.preferenceRepositoryProvider.get().hasAcceptedPP = true
        val started = System.currentTimeMillis()
        val service = Robolectric.setupService(WellaroAccessibilityServiceCompat::class.java)

        service.onAccessibilityEvent(focusOn(AccessibilityNodeInfo().apply { isEditable = true; text = "Yesterday i saw the the film" }))
        untilOnMainLooper { service.serviceHelper.suggestions.size == 2 }
        service.onAccessibilityEvent(focusOn(AccessibilityNodeInfo().apply { isEditable = false }))
        untilOnMainLooper { capi.connectionCount == 0 }
        runWork("gnar_events") { sessionEnds().isNotEmpty() }

        val end = sessionEnds().single()
        assertEquals(2, end.get("alertsReceivedCount").asInt)
        assertTrue(end.toString(), end.get("sessionDuration").asLong in 1..System.currentTimeMillis() - started)
    }
}
