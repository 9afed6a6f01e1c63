/*
 * Groups the notification dispatcher and the SumoLogic tracker into one holder that has no
 * behavior of its own.
 */
package notifications

import com.wellaro.tracking.sumologic.SumoLogicTracker
import notification.NotificationDispatcher

class NotificationsDependencies(
  val notificationsManager: NotificationDispatcher,
  val sumoLogicTracker: SumoLogicTracker,
)
