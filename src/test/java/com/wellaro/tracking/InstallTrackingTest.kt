package com.wellaro.tracking

import android.app.Application
import android.content.Context
import android.content.Intent
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAdjust::class])
class InstallTrackingTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ShadowAdjust.trackedEvents.clear()
        InstallTracking.lastTimePingChecked = null
        InstallTracking.initialize(app, UserIdentifier.getUserID(app))
    }

    @Test
    fun firstLaunchIsAttributedOnceWithTheContainerId() {
        InstallTracking.trackLaunch(app)
        InstallTracking.trackLaunch(app)
        InstallTracking.trackSubscriptionPurchased(app, "EUR", 4_990_000L)

        assertEquals(listOf("9hlbce", "38jkn6"), ShadowAdjust.trackedEvents.map { it.eventToken })
        val containerId = UserIdentifier.getUserID(app)
        assertTrue(containerId.startsWith("AND-"))
        assertEquals(containerId, ShadowAdjust.trackedEvents[0].callbackParameters[AdjustTracker.PARAMETER_CONTAINER_ID])
        assertEquals(4.99, ShadowAdjust.trackedEvents[1].revenue!!, 1e-9)
        assertEquals("EUR", ShadowAdjust.trackedEvents[1].currency)
    }

    @Test
    fun installReferrerBroadcastReachesAdjust() {
        val intent = Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
            .putExtra("referrer", "utm_source=store&utm_campaign=launch")
        app.sendBroadcast(intent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Adjust has not started (placeholder token), so it keeps the referrer for its first session.
        val saved = app.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE).getString("raw_referrers", "")
        assertTrue(saved!!.contains("utm_source=store&utm_campaign=launch"))
    }

    @Test
    fun pingsAreSentOncePerThresholdReachedSinceInstall() {
        val prefs = app.getSharedPreferences(INSTALL_TRACKING_PREFS_FILE_NAME, Context.MODE_PRIVATE)
        prefs.edit().putLong(PREF_TIME_OF_APP_INSTALL, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31)).commit()

        InstallTracking.sendPingEventIfEligible(app)
        InstallTracking.lastTimePingChecked = null
        InstallTracking.sendPingEventIfEligible(app)

        assertEquals(listOf("lli3yi", "1ur5pk"), ShadowAdjust.trackedEvents.map { it.eventToken })
    }
}
