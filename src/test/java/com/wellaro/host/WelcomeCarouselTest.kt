package com.wellaro.host

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.wellaro.host.login.LoginActivity
import com.wellaro.host.welcome.WelcomeCarouselActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The welcome carousel's next button moves one page on, and on the last page ends onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeCarouselTest {

    @Test
    fun nextMovesThroughThePagesAndTheLastOneEndsOnboarding() {
        val carousel = Robolectric.buildActivity(WelcomeCarouselActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = carousel.binding.viewPager as ViewPager2
        assertEquals(WelcomeCarouselActivity.PAGE_COUNT, pager.adapter!!.itemCount)

        repeat(WelcomeCarouselActivity.PAGE_COUNT - 1) { carousel.binding.nextButton.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WelcomeCarouselActivity.PAGE_COUNT - 1, pager.currentItem)
        assertTrue(carousel.getPageAt(pager.currentItem).isLast)
        assertFalse(carousel.isFinishing)
        assertNull(shadowOf(carousel).nextStartedActivity)

        carousel.binding.nextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(carousel).nextStartedActivity.component!!.className)
        assertTrue(carousel.isFinishing)
    }
}
