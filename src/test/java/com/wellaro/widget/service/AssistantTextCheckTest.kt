package com.wellaro.widget.service

import android.graphics.drawable.GradientDrawable
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import app.inject.AppComponent
import app.product.ProductConfig
import com.wellaro.WellaroApp
import com.wellaro.auth.AuthData
import com.wellaro.auth.user.UserInfo
import com.wellaro.host.untilOnMainLooper
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.sdk.server.CapiServer
import com.wellaro.widget.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord

/**
 * The floating assistant checks the focused field's text through the SDK's session against the
 * CAPI stand-in, and the G-logo over the field shows that there are suggestions.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantTextCheckTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val server = CapiServer().start()

    @Before
    fun signInAgainstTheCapiStandIn() {
        server.acceptedTokens += TOKEN
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        WellaroConstants.CapiUrl.testBaseUrl = server.baseUrl
        WellaroConstants.SettingsUrl.testBaseUrl = server.httpBaseUrl
        val authData = AuthData(TOKEN, "csrf-1", "tdi-1")
        component.tokenRepository.get().storeAuthData(authData)
        component.userRepository.get().storeUserInfo(UserInfo.default.copy(id = 7, isAnonymous = false, authData = authData))
        component.preferenceRepositoryProvider.get().hasAcceptedPP = true
    }

    @After
    fun tearDown() {
        server.shutdown()
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    @Test
    fun theFocusedFieldsTextIsCheckedAndItsSuggestionsColourTheGLogo() {
        val service = Robolectric.setupService(WellaroAccessibilityServiceCompat::class.java)
        val field = AccessibilityNodeInfo().apply { isEditable = true; text = "Yesterday i saw the the film" }

        service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED).apply {
            packageName = "com.example.mail"
            Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(field)
        })

        untilOnMainLooper { service.serviceHelper.suggestions.size == 2 }
        assertEquals("Yesterday i saw the the film", server.documentText())
        assertEquals(listOf("i", " the"), service.serviceHelper.suggestions.map { it.highlight.text }.sorted().reversed())
        val logo = (service.serviceHelper.widget as ImageView).drawable as GradientDrawable
        assertEquals(app.getColor(R.color.widget_glogo_alert), logo.color!!.defaultColor)

        service.keyboardHelper.onFieldLeft()
        untilOnMainLooper { server.connectionCount == 0 }
    }

    companion object {
        const val TOKEN = "grauth-7"
    }
}
