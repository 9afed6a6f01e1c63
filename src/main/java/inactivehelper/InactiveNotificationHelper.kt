package inactivehelper

import androidx.core.app.NotificationManagerCompat

/** The inactive reminder's actions' helper, over the app's notifications. */
class InactiveNotificationHelper(val notificationManager: NotificationManagerCompat)
