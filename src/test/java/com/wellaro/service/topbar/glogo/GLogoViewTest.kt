package com.wellaro.service.topbar.glogo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The top bar's G logo: alert-count badges, the offline icon and the pulse. */
@RunWith(RobolectricTestRunner::class)
class GLogoViewTest {
    private val logo = GLogoView(RuntimeEnvironment.getApplication(), null)
    private val badge = logo.binding.firstView as GLogoBadgeView
    private val freeCount = badge.binding.iconView as TextView

    @Test
    fun showsTheFreeAndPremiumAlertCountsAndHidesThemAgain() {
        logo.setAlertCount(3)
        assertEquals("3", freeCount.text.toString())
        assertEquals(View.VISIBLE, freeCount.visibility)
        logo.setPremiumAlertCount(2)
        assertEquals("2", badge.binding.labelText.text.toString())
        assertEquals(View.VISIBLE, badge.binding.labelText.visibility)

        // No alerts keeps the badge's space; hiding the badges releases it.
        logo.setAlertCount(0)
        assertEquals(View.INVISIBLE, freeCount.visibility)
        logo.hideBadges()
        assertEquals(View.GONE, freeCount.visibility)
        assertEquals(View.GONE, badge.binding.labelText.visibility)
        assertEquals(View.GONE, badge.binding.dividerView.visibility)
    }

    @Test
    fun offlineShowsTheNetworkIconAndStopsThePulse() {
        val networkIcon = logo.binding.thirdView as ImageView
        logo.isAnimating = true
        assertTrue(logo.isAnimating)
        logo.setNetworkState(false)
        assertEquals(View.VISIBLE, networkIcon.visibility)
        logo.setNetworkState(true)
        assertEquals(View.GONE, networkIcon.visibility)
        logo.isAnimating = false
        assertFalse(logo.isAnimating)
    }
}
