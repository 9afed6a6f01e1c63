package com.wellaro.widget.launcher

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.widget.Button
import com.wellaro.host.untilOnMainLooper
import com.wellaro.tracking.TrackingWorkTest
import com.wellaro.widget.OnboardingActivity
import com.wellaro.widget.R
import com.wellaro.widget.service.WellaroAccessibilityServiceCompat
import com.wellaro.widget.ui.settings.UnifiedMainCompanionActivity
import com.wellaro.widget.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/**
 * The assistant's launcher, opened as the manifest declares it: without the accessibility service
 * it hands on to the onboarding, whose pages lead to the service being turned on; then it opens
 * the companion screen. Opened from the inactive reminder, it reports the launch to GNAR.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherTest : TrackingWorkTest() {
    private fun launch(intent: Intent = Intent(app, LauncherActivity::class.java)): Intent {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
        untilOnMainLooper { launcher.isFinishing }
        return shadowOf(app).nextStartedActivity
    }

    private fun Activity.tap(action: Int) {
        val button = views(window.decorView).filterIsInstance<Button>().single()
        untilOnMainLooper { button.text == getString(action) }
        button.performClick()
    }

    @Test
    fun theOnboardingTurnsTheServiceOnAndTheLauncherThenOpensTheCompanion() {
        assertEquals(OnboardingActivity::class.java.name, launch().component!!.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.tap(R.string.onboarding_get_started)
        onboarding.tap(R.string.onboarding_allow)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        onboarding.tap(R.string.onboarding_allow)
        onboarding.tap(R.string.onboarding_turn_on)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)

        val service = app.packageName + "/" + WellaroAccessibilityServiceCompat::class.java.name
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, service)
        onboarding.tap(R.string.onboarding_turn_on)
        onboarding.tap(R.string.onboarding_done)
        assertEquals(LauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(UnifiedMainCompanionActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun theLauncherOpenedFromTheInactiveReminderReportsTheLaunch() {
        launch(Intent(app, LauncherActivity::class.java).putExtra("source", "inactive"))
        val reported = { server.gnarEvents.filter { it.get("eventName").asString == "androidAlpaca/inactiveNotification" } }
        runWork("gnar_events") { reported().isNotEmpty() }
        assertEquals("action_launch", reported().single().get("action").asString)
    }
}
