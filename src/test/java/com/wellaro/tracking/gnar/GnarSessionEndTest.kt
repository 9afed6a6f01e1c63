package com.wellaro.tracking.gnar

import android.widget.EditText
import androidx.preference.PreferenceManager
import app.keyboard.FinishInputEndMonitorSession
import com.google.gson.JsonObject
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.tracking.TrackingWorkTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The keyboard service's GNAR monitor ends the session when input finishes: the session-end event
 * carries the keyboard settings the user chose and reaches the events server.
 */
@RunWith(RobolectricTestRunner::class)
class GnarSessionEndTest : TrackingWorkTest() {

    @Test
    fun finishingInputSendsTheSessionEndWithTheKeyboardSettings() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("key_borders", true).putBoolean("pref_key_auto_correction", false)
            .putString("keyboard-size", "xl").putString("theme", "light").apply()
        val service = startKeyboardOnEditor(app, EditText(app))

        // the step the service runs when input finishes
        runBlocking { FinishInputEndMonitorSession(service.delegate)() }
        val isEnd = { e: JsonObject -> e.get("eventName").asString == "androidApp/keyboard/session-end" }
        runWork("gnar_events") { server.gnarEvents.any(isEnd) }

        val end = server.gnarEvents.single(isEnd)
        assertTrue(end.get("keyBordersEnabled").asBoolean)
        assertFalse(end.get("autocorrectEnabled").asBoolean)
        assertEquals("tall", end.get("keyboardHeight").asString)
        assertEquals("light", end.get("theme").asString)
        assertEquals("en-US", end.get("activeKeyboardLanguage").asString)
    }
}
