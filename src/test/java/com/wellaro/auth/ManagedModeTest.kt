package com.wellaro.auth

import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import com.wellaro.auth.managedmode.ManagedModeRepository
import com.wellaro.auth.server.AuthServer
import com.wellaro.widget.service.WellaroAccessibilityService
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The assistant's service builds the managed-mode bridge as it starts: from then on, a managed
 * configuration received changes the auth policy header.
 */
@RunWith(RobolectricTestRunner::class)
class ManagedModeTest {
    private val server = AuthServer().start()
    private val component = appComponentOn(server)
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val restrictions = context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
    private val repository get() = component.managedModeProvider.get() as ManagedModeRepository

    @After
    fun tearDown() {
        server.stop()
        resetEnvironment()
    }

    private fun policyHeaderOfARequest(): String? {
        OkHttpClient.Builder().addInterceptor(repository.interceptor).build()
            .newCall(Request.Builder().url(server.baseUrl + "v4/api/userinfo").build()).execute().close()
        return server.requests.last().getHeader("Wellaro-Auth-Policy")
    }

    private fun awaitHeader(expected: String?) = runBlocking {
        withTimeout(10_000) { while (policyHeaderOfARequest() != expected) delay(50) }
    }

    @Test
    fun enrolmentTokenOfTheManagedConfigurationIsSentOnceTheServiceRuns() {
        assertNull(policyHeaderOfARequest())
        Robolectric.setupService(WellaroAccessibilityService::class.java)

        shadowOf(restrictions).setApplicationRestrictions(Bundle().apply { putString("ssoId", "tok-1") })
        context.sendBroadcast(Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        ShadowLooper.idleMainLooper()
        awaitHeader("enrollment-token tok-1")
    }
}
