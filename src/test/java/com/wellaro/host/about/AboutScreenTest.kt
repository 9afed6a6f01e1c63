package com.wellaro.host.about

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The about screen in the main screen: a tapped legal link opens that document in the browser. */
@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {
    @Test
    fun aTappedLegalLinkOpensTheDocument() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(R.id.screens_main_container, AboutFragment()).commitNow()

        activity.findViewById<TextView>(R.id.termsOfService).performClick()

        var opened: Intent? = null
        untilOnMainLooper { shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("/terms", opened.data?.path)
    }

    @Test
    fun anOpenedLinkIsNotOpenedAgainWhenTheScreenIsRebuilt() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(R.id.screens_main_container, AboutFragment()).commitNow()
        controller.get().findViewById<TextView>(R.id.privacy).performClick()
        untilOnMainLooper { shadowOf(controller.get()).nextStartedActivity != null }

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
    }
}
