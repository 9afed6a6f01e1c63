package com.wellaro.android.keyboard

import android.content.ClipData
import android.content.ClipboardManager
import android.os.SystemClock
import android.text.InputType
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.host.gallery.ThemeGallery
import com.wellaro.host.gallery.backgroundAtNextInput
import com.wellaro.host.untilOnMainLooper
import java.util.concurrent.TimeUnit
import keyboard.input.KeyboardSessionManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import topbar.prediction.PredictionSlotContent

/**
 * The keyboard's jobs through the service the manifest declares, started on an editor and driven by finger touches
 * on its keyboard panel: typing, predictions, the theme, the language switch, the track pad, the clipboard chip and
 * the user dictionary.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardJobsTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val settings = component.settingsManagerProvider.get()
    private val rows = AppComponent.createKeyboardPrefs(component)
    private val editor = EditText(app)
    private val session get() = KeyboardSessionManager.instance!!
    private lateinit var ime: LatinIME
    private val presenter get() = ime.delegate.topBarManager

    /** A finger goes down on the key [label] of the keyboard shown, stays [holdMillis], moves by [moveX] and lifts. */
    private fun touch(label: String, holdMillis: Long = 40, moveX: Float = 0f) {
        val key = session.apiManager.keysFor(session.apiManager.getCurrentKeyboard()).first { it.label.equals(label, ignoreCase = true) }
        val panel = session.keyboardController.keyboardManager.keyboardPanel!!
        val down = SystemClock.uptimeMillis()
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, key.x, key.y, 0))
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS)
        for (step in 1..4) {
            panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, key.x + moveX * step / 4, key.y, 0))
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, key.x + moveX, key.y, 0))
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
    }

    private fun type(text: String) = text.forEach { touch(it.toString()) }

    /** Starts the keyboard and waits, as a user does, until its language (spell engine, predictions) has loaded on io. */
    private fun startKeyboardWithItsLanguage() = startKeyboardOnEditor(app, editor).also {
        untilOnMainLooper { session.customDictionaryManager.run { isConfigured() && predictionsStrategy != null } }
    }

    private fun slots() = presenter.topBarView.binding.predictions.slotViews.map { it.binding.third }

    @Test
    fun shiftCapitalisesTheNextLetterAndEnterBreaksTheLineOfAMultiLineEditor() {
        editor.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        ime = startKeyboardOnEditor(app, editor)
        type("hi ")
        touch("⇧")
        type("zephyr")
        touch("⏎")
        type("ok")
        assertEquals("Hi Zephyr\nok", editor.text.toString())
    }

    @Test
    fun theSpellEngineCompletesTheWordBeingTyped() {
        ime = startKeyboardWithItsLanguage()
        type("thi")
        untilOnMainLooper { slots().any { (it.slot as? PredictionSlotContent.WordContent)?.content?.content == "This " } }
    }

    @Test
    fun theTypedWordKeptFromItsSlotStaysInTheTextAndReachesTheUserDictionary() {
        ime = startKeyboardWithItsLanguage()
        type("zorbly")
        untilOnMainLooper { slots().any { it.text.toString() == "\"Zorbly\"" } }
        slots().first { it.text.toString() == "\"Zorbly\"" }.performClick()
        ShadowLooper.idleMainLooper()
        type("ok")
        assertEquals("Zorbly ok", editor.text.toString())
        assertTrue(component.userDictionaryProvider.get().getWords("en-US").contains("Zorbly"))
    }

    @Test
    fun lettersTypedInTheEmojiSearchGoToTheSearchField() {
        ime = startKeyboardOnEditor(app, editor)
        val keyboard = session.keyboardController.keyboardManager
        keyboard.showExpressionPanel()
        ShadowLooper.idleMainLooper()
        keyboard.emojiManager.binding!!.searchLabel.binding.labelContainer.performClick()
        type("cat")
        assertEquals("Cat", keyboard.emojiManager.binding!!.searchBar.binding.searchInput.text.toString())
        assertEquals("", editor.text.toString())
    }

    @Test
    fun theKeyboardTakesTheThemeChosenInTheThemeBuilder() {
        ime = startKeyboardOnEditor(app, editor)
        val gallery = ThemeGallery()
        gallery.buildColorTheme(7)
        gallery.buildColorTheme(31)
        gallery.pick(R.id.colorThemes, R.id.theme1)
        assertEquals(ContextCompat.getColor(app, R.color.red_2), ime.backgroundAtNextInput())
    }

    @Test
    fun theSpacebarSwitchesLanguagesOnlyWithTheSettingOn() {
        settings.addLanguage("es-ES", 1f)
        ime = startKeyboardOnEditor(app, editor, listOf("en-US", "es-ES"))
        touch(" ", moveX = 300f)
        assertEquals("en-US", session.configuration!!.currentLocale)

        settings.confirmChange(rows.switchLanguagesOnSpacebar, true) {}
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("en-US", "es-ES"), session.configuration!!.language.userLanguages.map { it.locale })
        touch(" ", moveX = 300f)
        assertEquals("es-ES", session.configuration!!.currentLocale)
    }

    @Test
    fun holdingSpaceOpensTheTrackPadThatMovesTheCursor() {
        settings.storage.setSetting(rows.longpressSpacebar, "cursor_control")
        editor.setText("hello world")
        editor.setSelection(11)
        ime = startKeyboardOnEditor(app, editor)
        touch(" ", holdMillis = 800, moveX = -200f)
        assertEquals("hello world", editor.text.toString())
        assertTrue(editor.selectionStart.toString(), editor.selectionStart < 11)
    }

    @Test
    fun backspaceDeletesTheSelectedWordOfAnEditorWithoutExtractedText() {
        // An editor whose connection offers no extracted text, as many apps' editors do.
        val plainEditor = object : EditText(app) {
            override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection =
                object : InputConnectionWrapper(super.onCreateInputConnection(outAttrs), true) {
                    override fun getExtractedText(request: ExtractedTextRequest?, flags: Int): ExtractedText? = null
                }
        }
        plainEditor.setText("cat sat cat")
        plainEditor.setSelection(0, 3)
        ime = startKeyboardOnEditor(app, plainEditor)
        touch("⌫")
        assertEquals(" sat cat", plainEditor.text.toString())
    }

    @Test
    fun eachCopyMadeWhileTheKeyboardIsShownIsOfferedInTheChip() {
        runBlocking { component.clipboardDataStoreProvider.get().updateEnableWellaroClipboard(true) }
        ime = startKeyboardOnEditor(app, editor)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        val chip = presenter.topBarView.getOrCreate().binding.textClipboard
        for (text in listOf("see you at 10", "see you at 11")) {
            clipboard.setPrimaryClip(ClipData.newPlainText("copied", text))
            untilOnMainLooper { chip.text.toString() == text }
        }
    }
}
