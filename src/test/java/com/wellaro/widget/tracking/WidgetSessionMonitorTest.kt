package com.wellaro.widget.tracking

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import appdata.AppDataStore
import com.wellaro.tracking.TrackingWorkTest
import com.wellaro.widget.service.WellaroAccessibilityServiceCompat
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord

/**
 * The widget's session monitor, started with the accessibility service the manifest declares: a
 * session's end reaches GNAR with the reason, the G-logo's position and whether the keyboard was
 * dismissed (only the first session after the flag is cleared counts as dismissed).
 */
@RunWith(RobolectricTestRunner::class)
class WidgetSessionMonitorTest : TrackingWorkTest() {
    private fun focusOn(editable: Boolean) = AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED).apply {
        packageName = "com.example.mail"
        Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(AccessibilityNodeInfo().apply { isEditable = editable; text = "Hi" })
    }

    private fun sessionEnds() = server.gnarEvents.filter { it.get("eventName").asString == "androidAlpaca/sessionEnd" }

    @Test
    fun aSessionsEndReachesGnarWithItsValues() {
        val service = Robolectric.setupService(WellaroAccessibilityServiceCompat::class.java)
        service.onAccessibilityEvent(focusOn(true))
        service.onAccessibilityEvent(focusOn(false))
        runWork("gnar_events") { sessionEnds().isNotEmpty() }
        service.onAccessibilityEvent(focusOn(true))
        service.onAccessibilityEvent(focusOn(false))
        runWork("gnar_events") { sessionEnds().size >= 2 }

        val (first, second) = sessionEnds()
        assertEquals("keyboard_dismissed", first.get("reason").asString)
        assertEquals("position_d", first.get("widgetPosition").asString)
        assertEquals("NO_PACKAGE_FOUND", first.get("packageName").asString)
        assertTrue(first.get("keyboardDismissed").asBoolean)
        assertEquals(false, second.get("keyboardDismissed").asBoolean)
        assertTrue(runBlocking { component.appDataStoreProvider.get().get(AppDataStore.LAST_SESSION_END, -1L) } > 0)
    }
}
