/*
 * Turns a WellaroNotificationBody into an Android Notification whose tap can open this app's
 * system settings page. On API 26 and later it first registers the body's channel, then builds
 * with that channel id and the body's auto-cancel and priority. Older versions use the
 * channel-less builder, always auto-cancel and leave priority unset.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

/**
 * Covers the deprecated single-argument NotificationCompat.Builder used below API 26.
 */
@Suppress("DEPRECATION")
class NotificationBuilder(private val context: Context) {

    fun buildNotification(body: WellaroNotificationBody): Notification {
        val intent: PendingIntent? = getIntentFromDestination(body.destination)
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an id that already exists does not fail; the system keeps that channel's
            // existing importance.
            createNotificationChannel(context, body.channelId,
                    body.channelName, body.channelDescription, body.channelImportance
            )
            NotificationCompat.Builder(context,
                    body.channelId
            ).apply {
                setSmallIcon(body.notificationIcon)
                setContentTitle(body.notificationTitle)
                setContentText(body.notificationContent)
                setContentIntent(intent)
                setStyle(NotificationCompat.BigTextStyle().bigText(body.notificationContent))
                setAutoCancel(body.autoCancel)
                priority = body.notificationPriority
            }.build()
        } else {
            NotificationCompat.Builder(context).apply {
                setSmallIcon(body.notificationIcon)
                setContentTitle(body.notificationTitle)
                setContentText(body.notificationContent)
                setContentIntent(intent)
                setStyle(NotificationCompat.BigTextStyle().bigText(body.notificationContent))
                setAutoCancel(true)
            }.build()
        }

        return notification
    }

    @RequiresApi(26)
    private fun createNotificationChannel(
        context: Context,
        channelId: String,
        channelName: String,
        channelDescription: String,
        importance: Int
    ) {
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = channelDescription
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Maps a destination to what a tap launches; NONE yields null, so tapping opens nothing.
     */
    private fun getIntentFromDestination(destination: NotificationDestination): PendingIntent? {
        val intent: PendingIntent? = when(destination) {
            NotificationDestination.APP_SETTINGS -> {
                val detailIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // NEW_TASK is needed because the activity is started from outside any activity.
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                detailIntent.data = Uri.fromParts("package", context.packageName, null)
                // FLAG_IMMUTABLE keeps the receiving side from filling in the intent, and is
                // required when targeting API 31 and above.
                PendingIntent.getActivity(context, 0, detailIntent, PendingIntent.FLAG_IMMUTABLE)
            }
            NotificationDestination.NONE -> null
        }

        return intent
    }
}
