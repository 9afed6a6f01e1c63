package notificationhelper

import androidx.core.app.NotificationManagerCompat

/** The widget's notification actions' helper, over the app's notifications. */
class NotificationHelper(val notificationManager: NotificationManagerCompat)
