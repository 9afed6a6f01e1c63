package app.dialect

import android.graphics.PointF
import android.graphics.RectF
import android.text.InputType
import android.widget.EditText
import app.inject.AppComponent
import app.inject.KeyboardComponent
import app.suggestions.SuggestState
import app.tone.ToneImageLoader
import com.squareup.picasso.PicassoProvider
import com.wellaro.android.keyboard.R
import app.product.ProductConfig
import co.quavinia.fleksy.core.api.PressPosition
import android.view.View
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.wellaro.WellaroApp
import com.wellaro.auth.AuthData
import com.wellaro.auth.user.UserInfo
import com.wellaro.android.keyboard.LatinIME
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.auth.server.AuthServer
import com.wellaro.host.untilOnMainLooper
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.sdk.server.CapiServer
import databinding.ItemSynonymBinding
import endpoint.ServerType
import environment.EnvironmentProvider
import keyboard.input.KeyboardSessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The keyboard as the manifest starts it, for a signed-in user: what is typed in an ordinary field goes to the
 * text-checking service and its alerts show in the top bar (and stay); a password field is not read. The
 * assistant's jobs: add to dictionary, recovery after an overload or a dropped connection, the tone emoji, synonyms.
 */
@RunWith(RobolectricTestRunner::class)
class EditorAssistanceTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val auth = AuthServer().start()
    private val capi = CapiServer().start()
    private val editor = EditText(app)
    private lateinit var service: LatinIME

    private fun start() = startKeyboardOnEditor(app, editor, beforeInput = ::useTestServers).also { service = it }

    init {
        EnvironmentProvider.localBaseUrl = auth.baseUrl
        EnvironmentProvider.environment.value = ServerType.LOCAL
        WellaroConstants.CapiUrl.testBaseUrl = capi.baseUrl
        WellaroConstants.SettingsUrl.testBaseUrl = capi.httpBaseUrl
        val component = app.generatedComponent() as AppComponent
        component.preferenceRepositoryProvider.get().hasAcceptedPP = true
        capi.acceptedTokens += TOKEN
        val authData = AuthData(TOKEN, "csrf-1", "tdi-1")
        component.tokenRepository.get().storeAuthData(authData)
        component.userRepository.get().storeUserInfo(UserInfo.default.copy(id = 42, isAnonymous = false, authData = authData))
    }

    @After
    fun tearDown() {
        // The session ends with the field, so that nothing of it reconnects to a later test's server.
        if (::service.isInitialized) {
            service.onFinishInputView(true)
            until { !service.delegate.wellaroSession.isSessionStarted() }
        }
        capi.shutdown()
        auth.stop()
        EnvironmentProvider.environment.value = ServerType.PROD
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    /** The SDK's config API has no TEST address, so the TEST environment is set once the service has its graph. */
    private fun useTestServers() {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
    }

    private companion object {
        const val TOKEN = "grauth-1"
    }

    private fun type(text: String) {
        val engine = KeyboardSessionManager.instance!!.apiManager
        for (char in text) {
            val key = engine.keysFor(engine.getCurrentKeyboard()).first { it.label.equals(char.toString(), ignoreCase = true) }
            val centre = PointF(key.x, key.y)
            engine.sendTap(PressPosition(40, centre, centre, RectF(key.x, key.y, key.x + key.width, key.y + key.height)))
        }
    }

    /** Types [text] as the keyboard's key presses do: one character at a time. */
    private fun typeCharacters(text: String) = text.forEach { KeyboardHelper.sendCharacter(it.toString()) }

    @Test
    fun typedTextIsCheckedAndItsAlertShowsInTheTopBar() {
        val delegate = start().delegate
        untilOnMainLooper { delegate.wellaroSession.isSessionStarted() }
        typeCharacters("we saw the the film")
        val alerts = delegate.topBarManager.topBarView.binding.alerts
        until { capi.documentText().trim().lowercase() == "we saw the the film" && alerts.visibility == View.VISIBLE }
        assertTrue(editor.text.toString().lowercase().startsWith("we saw the the film"))
    }

    @Test
    fun aPasswordFieldIsNotRead() {
        editor.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val delegate = start().delegate
        type("we saw")
        untilOnMainLooper { editor.text.toString().lowercase() == "we saw" }
        assertFalse(delegate.editorAssistance.isReady())
        assertEquals(emptyList<Any>(), capi.received.filter { it.get("action").asString == "submit_ot" })
    }

    private fun settle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /** Waits (up to about 15 s, for a loaded machine) until [done] holds, running the main looper. */
    private fun until(done: () -> Boolean) = untilOnMainLooper(tries = 750) { settle(); done() }

    private fun alertCount() = service.delegate.topBarManager.alertsManager.suggestions?.suggestions?.size

    @Test
    fun twoMistakesTypedOneAfterTheOtherBothStayAndTheServerHoldsTheEditorsText() {
        capi.startDelayMs = 1000
        start()
        for ((part, count) in listOf("Lunch is at noon noon" to 1, " and i will come" to 2)) {
            typeCharacters(part)
            until { capi.documentText() == editor.text.toString() && alertCount() == count }
        }
    }

    @Test
    fun afterTheServerDropsTheConnectionWhileTheUserTypesTheNewDocumentHoldsTheEditorsText() {
        start()
        typeCharacters("Hello there")
        until { capi.documentText() == editor.text.toString() }
        capi.close(1011, "internal error")
        typeCharacters(" it works works")
        until { capi.connectionAttempts == 2 && capi.documentText() == editor.text.toString() && alertCount() == 1 }
    }

    @Test
    fun addToDictionaryFromAnAlertCardSendsTheUsersWord() {
        val topBar = start().delegate.topBarManager
        typeCharacters("we went seperate")
        until { alertCount() == 1 && topBar.topBarView.binding.alerts.visibility == View.VISIBLE }
        topBar.topBarView.binding.alerts.topCard.performLongClick()
        topBar.topBarView.rootView.findViewById<View>(R.id.tv_add_to_dictionary)!!.performClick()
        until { capi.received.any { it.get("type")?.asString == "ADD_TO_DICTIONARY" } }
        assertEquals("seperate", capi.received.last { it.get("type")?.asString == "ADD_TO_DICTIONARY" }.get("text").asString)
    }

    @Test
    fun afterAnOverloadCloseTheAssistantResumesOnceTheLockoutIsOver() {
        capi.overloaded = true
        start()
        typeCharacters("we saw")
        val state = (service.generatedComponent() as KeyboardComponent).globalStateManager.get()
        until { state.toString().contains("isTextProcessorOverloaded=true") }
        capi.overloaded = false
        // The lockout the client set at the close is over; the user leaves the field and comes back.
        app.getSharedPreferences("prefs-wellaro-capi-overload", 0).edit().putLong("key-capi-release-time", 0).commit()
        service.onFinishInputView(true)
        until { !service.delegate.wellaroSession.isSessionStarted() }
        service.onStartInputView(service.currentInputEditorInfo, false)
        typeCharacters(" the the film")
        until { capi.documentText() == editor.text.toString() && alertCount() == 1 }
    }

    @Test
    fun theLogoShowsTheToneEmojiTheServerSent() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        ToneImageLoader.testBaseUrl = capi.httpBaseUrl
        val logo = start().delegate.topBarManager.logoManager
        typeCharacters("thanks for your kind help")
        until { logo.emotion?.emojiId == "pray" }
        assertEquals(View.VISIBLE, logo.logoView!!.toneEmoji.visibility)
    }

    @Test
    fun aSelectedWordShowsItsSynonymsAndATapReplacesIt() {
        val topBar = start().delegate.topBarManager
        typeCharacters("a quick reply")
        val keyboard = service.generatedComponent() as KeyboardComponent
        until { !keyboard.typingMonitor.get().isTyping() }
        // The user selects "quick" in the editor; the system tells the keyboard.
        editor.setSelection(2, 7)
        service.onUpdateSelection(13, 13, 2, 7, -1, -1)
        until { topBar.stateManager.currentState() is SuggestState.Synonyms }
        val candidates = topBar.topBarView.binding.synonyms.binding.candidates
        until { candidates.measure(0, 0); candidates.layout(0, 0, 1080, 200); candidates.findViewHolderForAdapterPosition(1) != null }
        val shown = (0..1).map { candidates.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("speedy", "flying"), shown.map { ItemSynonymBinding.bind(it).title.text.toString() })
        shown.first().performClick()
        until { editor.text.toString().lowercase() == "a speedy reply" }
    }
}
