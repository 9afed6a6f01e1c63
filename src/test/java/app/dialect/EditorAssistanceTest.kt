package app.dialect

import android.graphics.PointF
import android.graphics.RectF
import android.text.InputType
import android.widget.EditText
import app.inject.AppComponent
import app.product.ProductConfig
import co.quavinia.fleksy.core.api.PressPosition
import android.view.View
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.wellaro.WellaroApp
import com.wellaro.auth.AuthData
import com.wellaro.auth.user.UserInfo
import com.wellaro.android.keyboard.startKeyboardOnEditor
import com.wellaro.auth.server.AuthServer
import com.wellaro.host.untilOnMainLooper
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.sdk.server.CapiServer
import endpoint.ServerType
import environment.EnvironmentProvider
import keyboard.input.KeyboardSessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The keyboard as the manifest starts it, for a signed-in user: what is typed in an ordinary field goes to the
 * text-checking service and its alerts show in the top bar; a password field is not read.
 */
@RunWith(RobolectricTestRunner::class)
class EditorAssistanceTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val auth = AuthServer().start()
    private val capi = CapiServer().start()
    private val editor = EditText(app)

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
        val delegate = startKeyboardOnEditor(app, editor, beforeInput = ::useTestServers).delegate
        untilOnMainLooper { delegate.wellaroSession.isSessionStarted() }
        typeCharacters("we saw the the film")
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val alerts = delegate.topBarManager.topBarView.binding.alerts
        untilOnMainLooper {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            capi.documentText().trim().lowercase() == "we saw the the film" && alerts.visibility == View.VISIBLE
        }
        assertTrue(editor.text.toString().lowercase().startsWith("we saw the the film"))
    }

    @Test
    fun aPasswordFieldIsNotRead() {
        editor.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val delegate = startKeyboardOnEditor(app, editor, beforeInput = ::useTestServers).delegate
        type("we saw")
        untilOnMainLooper { editor.text.toString().lowercase() == "we saw" }
        assertFalse(delegate.editorAssistance.isReady())
        assertEquals(emptyList<Any>(), capi.received.filter { it.get("action").asString == "submit_ot" })
    }
}
