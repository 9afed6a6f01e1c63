package com.wellaro.host.rate

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.infra.activity.CompanionCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rate screen as the manifest declares it: each card opens its page (store, support) or the main screen's feedback, and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class RateScreenTest {
    private fun tapCard(title: Int): Intent {
        val activity = Robolectric.buildActivity(RateAppActivity::class.java).setup().get()
        (activity.findViewById<View>(title).parent as ViewGroup).performClick()
        untilOnMainLooper { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theCardsRouteToTheStoreTheFeedbackAndTheSupportPage() {
        val store = tapCard(R.id.tv_rate_us_title)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.wellaro.android.keyboard", store.dataString)

        val feedback = tapCard(R.id.tv_feedback_title)
        assertEquals(MainActivity::class.java.name, feedback.component!!.className)
        assertEquals(CompanionCommand.SHOW_FEEDBACK.name, feedback.getStringExtra(MainActivity.EXTRA_COMPANION_COMMAND))

        val support = tapCard(R.id.tv_support_title)
        assertEquals("support.example", support.data!!.host)
    }
}
