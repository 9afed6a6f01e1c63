package com.wellaro.host

import android.os.Looper
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.UserInfoDataStore
import com.wellaro.host.dalvavel.NotLoggedInViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotLoggedInTest {
    private val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
    private val model = NotLoggedInViewModel(component.authManagerProvider.get())

    private fun eventsAfter(result: Boolean): Int {
        var count = 0
        val job = GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { model.events.collect { count++ } }
        model.onActivityResult(result)
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()
        return count
    }

    @Test
    fun aFinishedLoginLeavesTheScreenOnlyWhenTheUserIsSignedIn() {
        assertEquals(0, eventsAfter(true))

        // Signed in as the login stores it; the auth manager follows.
        runBlocking { (component.userInfoDataStoreProvider.get() as UserInfoDataStore).update(UserInfo.default.copy(id = 7, isAnonymous = false)) }
        untilOnMainLooper { component.authManagerProvider.get().isLoggedIn }

        assertEquals(0, eventsAfter(false))
        assertEquals(1, eventsAfter(true))
    }
}
