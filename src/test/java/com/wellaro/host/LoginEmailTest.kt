package com.wellaro.host

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import com.wellaro.android.keyboard.R
import com.wellaro.auth.login.WellaroActivity
import com.wellaro.host.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The login screen's email sign-in goes through the app's account strategy: once the terms are
 * agreed, it opens the web login flow; before that it opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class LoginEmailTest {

    @Test
    fun emailSignInOpensTheWebLoginFlowOnceTheTermsAreAgreed() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val agree = activity.findViewById<CheckBox>(R.id.signup_checkbox)
        val email = activity.findViewById<Button>(R.id.fb_login_button)

        agree.isChecked = false
        email.performClick()
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        agree.isChecked = true
        email.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(WellaroActivity::class.java.name, started.component!!.className)
        assertEquals("login_flow", started.getStringExtra(WellaroActivity.EXTRA_FLOW_TYPE))
    }
}
