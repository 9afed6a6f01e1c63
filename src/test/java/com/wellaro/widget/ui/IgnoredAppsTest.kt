package com.wellaro.widget.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.lifecycle.ViewModelProvider
import com.wellaro.host.untilOnMainLooper
import com.wellaro.widget.service.WellaroAccessibilityServiceCompat
import com.wellaro.widget.ui.settings.UnifiedMainCompanionActivity
import com.wellaro.widget.ui.settings.ignoredapp.viewmodel.IgnoredAppViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityRecord
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The assistant's ignored-apps settings, built for the companion screen by the view model
 * component: an app switched off there is stored, and the running accessibility service then
 * skips its fields; switched back on, its fields are checked again.
 */
@RunWith(RobolectricTestRunner::class)
class IgnoredAppsTest {
    private fun focusOnMailField() = AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED).apply {
        packageName = "com.example.mail"
        Shadow.extract<ShadowAccessibilityRecord>(this).setSourceNode(AccessibilityNodeInfo().apply { isEditable = true; text = "Hi" })
    }

    private fun untilShown(done: IgnoredAppViewModel.() -> Boolean, settings: IgnoredAppViewModel) =
        untilOnMainLooper { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); settings.done() }

    @Test
    fun anAppIgnoredInTheSettingsIsSkippedByTheRunningService() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.mail"; name = "Mail"; nonLocalizedLabel = "Mail" }
        })
        val companion = Robolectric.buildActivity(UnifiedMainCompanionActivity::class.java).setup().get()
        val settings = ViewModelProvider(companion)[IgnoredAppViewModel::class.java]
        val service = Robolectric.setupService(WellaroAccessibilityServiceCompat::class.java)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        untilShown({ uiState.value.otherApps.any { it.packageName == "com.example.mail" } }, settings)

        settings.onAppToggled("com.example.mail", ignored = true)
        untilShown({ uiState.value.ignoredApps.map { it.label } == listOf("Mail") }, settings)
        service.onAccessibilityEvent(focusOnMailField())
        assertEquals(0, windows.views.count { it.contentDescription == "Writing assistant" })

        settings.onAppToggled("com.example.mail", ignored = false)
        untilShown({ !uiState.value.hasIgnoredApps }, settings)
        service.onAccessibilityEvent(focusOnMailField())
        assertEquals(1, windows.views.count { it.contentDescription == "Writing assistant" })
    }
}
