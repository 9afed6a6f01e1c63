package com.wellaro.android.keyboard.login

import android.widget.Button
import android.widget.EditText
import com.wellaro.android.keyboard.LocalTracking
import com.wellaro.android.keyboard.R
import com.wellaro.widget.views
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The legacy login entry as the manifest declares it, in a fresh process: it opens (AppsFlyer's
 * first init loads Play's install referrer client) and its login button opens the email form.
 * Robolectric keeps one class loader, with AppsFlyer's instance, for all tests of one configuration,
 * and a second init skips the referrer clients (a later test passed without the library); the
 * instrumented package gives this test a sandbox of its own, so its classes load as in a new process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.android.installreferrer"])
class LoginEntryTest {
    @get:Rule
    val localTracking = LocalTracking()

    @Test
    fun theEntryOpensAndItsLoginButtonOpensTheForm() {
        val entry = Robolectric.buildActivity(WellaroKeyboardLoginActivity::class.java).setup().get()
        entry.findViewById<Button>(R.id.login_button).performClick()

        val form = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(entry).nextStartedActivity).setup().get()
        assertEquals(2, views(form.findViewById(android.R.id.content)).filterIsInstance<EditText>().size)
    }
}
