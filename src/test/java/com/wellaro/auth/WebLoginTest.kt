package com.wellaro.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.wellaro.auth.login.WellaroActivity
import com.wellaro.auth.login.WellaroSchemeHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebLoginTest {

    private fun redirect(uri: String) =
        Robolectric.buildActivity(
            WellaroSchemeHandlerActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
        ).setup().get()

    @Test
    fun signInRedirectIsForwardedToTheAuthActivityAndOthersAreRefused() {
        val handler = redirect("wellaro://oauth?code=abc&state=xyz")
        val forwarded = shadowOf(handler).nextStartedActivity
        assertEquals(WellaroActivity::class.java.name, forwarded.component?.className)
        assertEquals("abc", forwarded.data?.getQueryParameter("code"))
        assertEquals(Activity.RESULT_OK, shadowOf(handler).resultCode)
        assertTrue(handler.isFinishing)

        val other = redirect("wellaro://somewhere-else")
        assertNull(shadowOf(other).nextStartedActivity)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).resultCode)
    }
}
