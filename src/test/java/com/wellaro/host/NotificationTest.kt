package com.wellaro.host

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import com.wellaro.android.keyboard.R
import notification.NotificationBuilder
import notification.NotificationDestination
import notification.WellaroNotificationBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's notifications: posted on their own channel, and a tap on one whose destination is the
 * app's settings opens this app's details page; one without a destination opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun body(destination: NotificationDestination) = WellaroNotificationBody(
        "important", "Important", "Important notices", NotificationManager.IMPORTANCE_HIGH,
        R.drawable.g_logo_white, app.getString(R.string.notification_work_manager_init_fail_title),
        "content", true, 1, destination,
    )

    @Test
    fun aNotificationToTheAppSettingsOpensThisAppsDetailsPage() {
        val notification = NotificationBuilder(app).buildNotification(body(NotificationDestination.APP_SETTINGS))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("Important", manager.getNotificationChannel("important").name)
        assertEquals("important", notification.channelId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, tap.action)
        assertEquals("package:${app.packageName}", tap.dataString)
    }

    @Test
    fun aNotificationWithoutADestinationOpensNothing() {
        assertNull(NotificationBuilder(app).buildNotification(body(NotificationDestination.NONE)).contentIntent)
    }
}
