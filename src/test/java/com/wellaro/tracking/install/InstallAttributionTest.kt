package com.wellaro.tracking.install

import android.content.Context
import app.inject.AppComponent
import com.wellaro.WellaroApp
import com.wellaro.tracking.ShadowAdjust
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Install attribution through the application component's install tracker: its events reach Adjust
 * with the container id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAdjust::class])
class InstallAttributionTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent

    @Before
    fun setUp() {
        ShadowAdjust.trackedEvents.clear()
    }

    @Test
    fun firstLaunchIsAttributedOnceWithTheContainerIdAndAPurchaseWithItsRevenue() = runBlocking {
        val tracker = component.installTrackerProvider.get()
        tracker.trackLaunch()
        tracker.trackLaunch()
        tracker.trackSubscriptionPurchased("USD", 2_500_000L)

        assertEquals(listOf("9hlbce", "38jkn6"), ShadowAdjust.trackedEvents.map { it.eventToken })
        val containerId = component.containerIdentifierProvider.get().containerId
        assertEquals(containerId, ShadowAdjust.trackedEvents[0].callbackParameters["container_id"])
        assertEquals(2.5, ShadowAdjust.trackedEvents[1].revenue!!, 1e-9)
        assertEquals("USD", ShadowAdjust.trackedEvents[1].currency)
    }

    @Test
    fun aKeyboardInstalledAfterDay45OfAMigratedInstallSendsTheDay7And30PingsOnce() = runBlocking {
        app.getSharedPreferences(InstallTrackerDataStore.INSTALL_TRACKING_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
            .putLong(InstallTrackerDataStore.PREF_TIME_OF_APP_INSTALL, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(45))
            .commit()
        val tracker = component.installTrackerProvider.get()
        tracker.trackKeyboardInstalled()
        tracker.trackKeyboardInstalled()

        assertEquals(listOf("h4iznn", "lli3yi", "1ur5pk"), ShadowAdjust.trackedEvents.map { it.eventToken })
    }
}
