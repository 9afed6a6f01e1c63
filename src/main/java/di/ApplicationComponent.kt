package di

import androidx.core.app.NotificationManagerCompat
import javax.inject.Provider

/** What the application component gives the widget's notification action receivers. */
interface ApplicationComponent {
    val notificationDependencies: Provider<NotificationManagerCompat>
    val inactiveNotificationDependencies: Provider<NotificationManagerCompat>
}
