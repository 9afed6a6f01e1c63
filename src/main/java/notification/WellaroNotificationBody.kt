/*
 * Carries everything NotificationBuilder needs. The channel fields are used only on API 26 and
 * later, and autoCancel and priority are ignored below that.
 */
package notification

import androidx.annotation.DrawableRes

data class WellaroNotificationBody(
    val channelId: String,
    val channelName: String,
    val channelDescription: String,
    val channelImportance: Int,
    @DrawableRes val notificationIcon: Int,
    val notificationTitle: String,
    val notificationContent: String,
    val autoCancel: Boolean,
    val notificationPriority: Int,
    val destination: NotificationDestination
)
