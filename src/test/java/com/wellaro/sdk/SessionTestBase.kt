package com.wellaro.sdk

import android.app.Service
import app.inject.AppComponent
import app.inject.KeyboardComponent
import app.product.ProductConfig
import com.google.gson.JsonObject
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.LatinIME
import com.wellaro.auth.AuthData
import com.wellaro.auth.user.UserInfo
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.sdk.server.CapiServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * A session of the SDK against the CAPI stand-in, which the TEST environment points at: the graph is the
 * keyboard service's component, as the application component builds it, for a user whose tokens and
 * user info are in the stored repositories.
 */
abstract class SessionTestBase {
    lateinit var server: CapiServer
    lateinit var appComponent: AppComponent
    lateinit var component: KeyboardComponent
    val session get() = component.wellaroSessionImpl.get()
    val preferences get() = appComponent.preferenceRepositoryProvider.get()

    open fun configure() = Unit

    @Before
    fun setUpSession() {
        server = CapiServer().start()
        server.acceptedTokens += TOKEN
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        WellaroConstants.CapiUrl.testBaseUrl = server.baseUrl
        WellaroConstants.SettingsUrl.testBaseUrl = server.httpBaseUrl
        appComponent = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
        val authData = AuthData(TOKEN, "csrf-1", "tdi-1")
        appComponent.tokenRepository.get().storeAuthData(authData)
        appComponent.userRepository.get().storeUserInfo(UserInfo.default.copy(id = 42, isAnonymous = false, authData = authData))
        val service: Service = Robolectric.buildService(LatinIME::class.java).get()
        component = appComponent.serviceComponentBuilder().service(service).build() as KeyboardComponent
        configure()
        session.create()
        session.userAcceptedPrivacyPolicy(true)
    }

    @After
    fun tearDownSession() {
        session.destroy()
        server.shutdown()
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    fun messages(action: String): List<JsonObject> = server.received.filter { it.get("action").asString == action }

    companion object {
        const val TOKEN = "grauth-1"
        const val TIMEOUT_MS = 10_000L
    }
}
