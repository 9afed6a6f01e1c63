package com.wellaro.sdk

import android.net.Uri
import app.inject.AppComponent
import com.wellaro.auth.login.AuthEvent
import app.product.ProductConfig
import com.wellaro.WellaroApp
import com.wellaro.auth.server.AuthServer
import com.wellaro.sdk.cheetah.settings.CheetahEntryPointsConfig
import com.wellaro.sdk.cheetah.settings.CheetahUserConfigResponse
import com.wellaro.sdk.cheetah.settings.CheetahUserStatus
import com.wellaro.sdk.core.capi.config.FsrSettingBody
import com.wellaro.sdk.core.utils.WellaroConstants
import com.wellaro.sdk.server.CapiServer
import endpoint.ServerType
import environment.EnvironmentProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The application component's CAPI config repository against the settings of the CAPI stand-in,
 * with the bearer of a user signed in at the auth stand-in (anonymous users get no server call).
 */
@RunWith(RobolectricTestRunner::class)
class CapiSettingsTest {
    private val auth = AuthServer().start()
    private val capi = CapiServer().start()
    private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent

    init {
        EnvironmentProvider.localBaseUrl = auth.baseUrl
        EnvironmentProvider.environment.value = ServerType.LOCAL
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        WellaroConstants.SettingsUrl.testBaseUrl = capi.httpBaseUrl
    }

    @After
    fun tearDown() {
        capi.shutdown()
        auth.stop()
        EnvironmentProvider.environment.value = ServerType.PROD
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    /** Signs an account in through the component's web login flow, as the login screen does. */
    private suspend fun signIn() = withTimeout(20_000) {
        val flows = component.authFlowFactoryProvider.get()
        val launch = flows.createRedirectFlow("login_flow").redirect().first() as AuthEvent.LaunchCustomTabs
        val page = launch.url.newBuilder().addQueryParameter("login_hint", auth.addAccount("kim@example.com").email).build()
        val response = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(page).build()).execute()
        val redirect = Uri.parse(response.header("Location"))
        flows.createDataProcessingFlow("oauth_flow").processData(redirect.queryParameterNames.associateWith { redirect.getQueryParameter(it)!! }).first()
    }

    @Test
    fun cheetahSettingsAreReadFromAndWrittenToTheUsersServerSettings() = runBlocking {
        signIn()
        val repository = component.capiConfigRepositoryProvider.get()
        repository.fetchSettings()
        assertEquals(CheetahUserStatus.ENABLED, repository.cheetahState.value.status)

        val entryPoints = CheetahEntryPointsConfig(inlineQuickReplyEnabled = true, inlineRewriteEnabled = false)
        repository.updateCheetahSettings(false, entryPoints)
        val bearer = capi.settingsRequests.last().getHeader("Authorization")!!.removePrefix("Bearer ")
        assertFalse(capi.cheetahSettings[bearer]!!.get("cheetahEnabled").asBoolean)

        repository.fetchSettings()
        assertEquals(CheetahUserStatus.OPTED_OUT_BY_USER, repository.cheetahState.value.status)
        assertEquals(entryPoints, repository.cheetahState.value.entryPointsConfig)
    }

    @Test
    fun failedUpdatesRollTheFsrStateBackAndReloadCheetahsDefault() = runBlocking {
        signIn()
        val repository = component.capiConfigRepositoryProvider.get()
        repository.setFsrEnabled(true)
        assertEquals(FsrSettingBody.FsrState.ENABLED, capi.fsrSettings.values.single().let(FsrSettingBody.FsrState::valueOf))

        capi.settingsDown = true
        repository.setFsrEnabled(false)
        assertEquals(FsrSettingBody.FsrState.ENABLED, repository.fsrState.value)

        repository.setCheetahEnabled(false)
        assertEquals(CheetahUserConfigResponse.DEFAULT, repository.cheetahState.value)
    }
}
