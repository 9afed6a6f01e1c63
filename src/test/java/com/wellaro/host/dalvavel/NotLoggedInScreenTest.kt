package com.wellaro.host.dalvavel

import android.widget.Button
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivity
import com.wellaro.host.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The not-logged-in screen in the main screen: its login button opens the login screen for a result. */
@RunWith(RobolectricTestRunner::class)
class NotLoggedInScreenTest {
    @Test
    fun theLoginButtonOpensTheLoginScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(R.id.screens_main_container, NotLoggedInFragment()).commitNow()

        activity.findViewById<Button>(R.id.login_button).performClick()

        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
    }
}
