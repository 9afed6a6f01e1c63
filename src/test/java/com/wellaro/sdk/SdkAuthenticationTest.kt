package com.wellaro.sdk

import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.auth.manager.AuthError
import com.wellaro.auth.user.UserInfo
import com.wellaro.sdk.lib.SDKAuthentication_Factory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SDK's auth strategy over the application component's auth manager: only token-exchange users
 * end a login flow, and auth errors reach the listener as the kinds it knows.
 */
@RunWith(RobolectricTestRunner::class)
class SdkAuthenticationTest {

    @Test
    fun exchangedUsersEndTheFlowAndOtherErrorsBecomeInternal() = runBlocking {
        val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
        val authManager = component.authManagerProvider.get()
        val results = mutableListOf<Any>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        SDKAuthentication_Factory.newInstance(authManager).registerAuthFlows(scope, object : WellaroLoginFlowListener<AuthError> {
            override fun onSuccess(isSuccess: Boolean) { results += isSuccess }
            override fun onFailure(error: AuthError) { results += error }
        })

        val user = UserInfo.default.copy(id = 7)
        authManager._userInfoFlow.value = user.copy(source = UserInfo.Source.LOGIN_ANONYMOUS)
        authManager._userInfoFlow.value = user.copy(source = UserInfo.Source.EXCHANGE_TOKEN_SIGNUP)
        authManager._authErrorFlow.value = AuthError.Timeout
        authManager._authErrorFlow.value = AuthError.StoredUserInfoMissing
        delay(100)
        scope.cancel()

        assertEquals(listOf(true, AuthError.Timeout, AuthError.Internal("Internal error")), results)
    }
}
