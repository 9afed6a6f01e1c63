package com.wellaro.android.keyboard

import android.Manifest
import android.content.Intent
import android.graphics.PointF
import android.graphics.RectF
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import co.quavinia.fleksy.core.api.PressPosition
import keyboard.input.KeyboardSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The keyboard service as the manifest declares it, started on an editor: a key typed through the
 * typing engine reaches the editor, and the writing-assistant session starts with the input.
 */
@RunWith(RobolectricTestRunner::class)
class LatinIMETest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = EditText(app)

    private fun startOnEditor(): LatinIME {
        // The engine loads the language pack of the current language (en-US) from the files dir.
        File(app.filesDir, "Resources").apply { mkdirs() }
            .resolve("resourceArchive-en-US.jet").writeText("version=1\nlayouts=QWERTY\n")
        val declared = app.packageManager.queryIntentServices(
            Intent("android.view.InputMethod").setPackage(app.packageName), 0).single().serviceInfo
        assertEquals(Manifest.permission.BIND_INPUT_METHOD, declared.permission)
        val service = Robolectric.buildService(Class.forName(declared.name).asSubclass(LatinIME::class.java)).create().get()
        val info = EditorInfo()
        service.temporaryInputConnection = editor.onCreateInputConnection(info)
        service.onStartInput(info, false)
        service.setInputView(service.onCreateInputView())
        service.onStartInputView(info, false)
        ShadowLooper.idleMainLooper()
        return service
    }

    @Test
    fun aKeyTappedThroughTheEngineCommitsItsLetterToTheEditor() {
        startOnEditor()
        val engine = KeyboardSessionManager.instance!!.apiManager
        val key = engine.keysFor(engine.getCurrentKeyboard()).first { it.label.equals("h", ignoreCase = true) }
        val centre = PointF(key.x, key.y)
        engine.sendTap(PressPosition(40, centre, centre, RectF(key.x, key.y, key.x + key.width, key.y + key.height)))
        ShadowLooper.idleMainLooper()
        assertEquals("h", editor.text.toString().lowercase())
    }

    @Test
    fun theWritingAssistantSessionStartsOnInputStart() {
        val service = startOnEditor()
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        assertTrue(service.delegate.wellaroSession.isSessionStarted())
    }
}
