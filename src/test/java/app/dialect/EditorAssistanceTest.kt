package app.dialect

import android.graphics.PointF
import android.graphics.RectF
import android.text.InputType
import android.widget.EditText
import app.inject.AppComponent
import app.product.ProductConfig
import co.quavinia.fleksy.core.api.PressPosition
import com.wellaro.WellaroApp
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The keyboard as the manifest starts it gives the writing assistant no password field to read:
 * nothing typed there goes to the text-checking service.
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
        (app.generatedComponent() as AppComponent).preferenceRepositoryProvider.get().hasAcceptedPP = true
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

    private fun type(text: String) {
        val engine = KeyboardSessionManager.instance!!.apiManager
        for (char in text) {
            val key = engine.keysFor(engine.getCurrentKeyboard()).first { it.label.equals(char.toString(), ignoreCase = true) }
            val centre = PointF(key.x, key.y)
            engine.sendTap(PressPosition(40, centre, centre, RectF(key.x, key.y, key.x + key.width, key.y + key.height)))
        }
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
