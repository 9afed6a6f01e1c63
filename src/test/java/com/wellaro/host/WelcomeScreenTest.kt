package com.wellaro.host

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.wellaro.android.keyboard.R
import com.wellaro.host.login.LoginActivity
import com.wellaro.host.setup.SetupActivity
import com.wellaro.host.welcome.WelcomeActivity
import app.inject.AppComponent
import com.wellaro.WellaroApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import welcome.WelcomeDataStore.Companion.WELCOME_SEEN_KEY
import org.robolectric.Shadows.shadowOf

/**
 * The welcome screen shows its pages until they were seen once; its continue button ends
 * onboarding and sends a logged-out user to login, carrying the main and setup screens as the
 * follow-ups.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeScreenTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsThePagesAndSendsALoggedOutUserToLogin() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle()
        val pager = welcome.findViewById<ViewPager2>(R.id.screens_welcome_pager)
        assertEquals(4, pager.adapter!!.itemCount)

        welcome.findViewById<Button>(R.id.screens_welcome_continue).performClick()
        idle()

        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val main = next.getParcelableExtra<Intent>("EXTRA_INTENT_MAIN")!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        val setup = next.getParcelableExtra<Intent>("EXTRA_INTENT_SETUP")!!
        assertEquals(SetupActivity::class.java.name, setup.component!!.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun continueAfterLeavingAndReturningOpensTheNextScreenOnce() {
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        idle()
        controller.pause().stop().restart().start().resume()
        idle()
        val welcome = controller.get()

        welcome.findViewById<Button>(R.id.screens_welcome_continue).performClick()
        idle()

        assertEquals(LoginActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertNull(shadowOf(welcome).nextStartedActivity)
    }

    @Test
    fun seenPagesAreNotShownAgain() {
        val first = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle()
        first.findViewById<Button>(R.id.screens_welcome_continue).performClick()
        idle()
        val welcomeStore = (RuntimeEnvironment.getApplication() as WellaroApp).let {
            (it.generatedComponent() as AppComponent).welcomeDataStoreProvider.get()
        }
        // The write may resume on the main looper, so the looper runs while the test waits.
        val deadline = System.currentTimeMillis() + 10_000
        while (runBlocking { welcomeStore[WELCOME_SEEN_KEY].first() } != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        assertTrue(runBlocking { welcomeStore[WELCOME_SEEN_KEY].first() } == true)

        val again = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The stored flag is read off the main thread.
        Thread.sleep(500)
        idle()
        assertNull(again.findViewById<ViewPager2>(R.id.screens_welcome_pager).adapter)
    }
}
