package com.wellaro.android.keyboard

import android.graphics.PointF
import android.graphics.RectF
import android.widget.EditText
import co.quavinia.fleksy.core.api.PressPosition
import keyboard.input.KeyboardSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The keyboard service as the manifest declares it, started on an editor: a key typed through the
 * typing engine reaches the editor, and the writing-assistant session starts with the input.
 */
@RunWith(RobolectricTestRunner::class)
class LatinIMETest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = EditText(app)

    @Test
    fun aKeyTappedThroughTheEngineCommitsItsLetterToTheEditor() {
        startKeyboardOnEditor(app, editor)
        val engine = KeyboardSessionManager.instance!!.apiManager
        val key = engine.keysFor(engine.getCurrentKeyboard()).first { it.label.equals("h", ignoreCase = true) }
        val centre = PointF(key.x, key.y)
        engine.sendTap(PressPosition(40, centre, centre, RectF(key.x, key.y, key.x + key.width, key.y + key.height)))
        ShadowLooper.idleMainLooper()
        assertEquals("h", editor.text.toString().lowercase())
    }

    @Test
    fun theWritingAssistantSessionStartsOnInputStart() {
        val service = startKeyboardOnEditor(app, editor)
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        assertTrue(service.delegate.wellaroSession.isSessionStarted())
    }
}
