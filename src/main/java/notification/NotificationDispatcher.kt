package notification

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.wellaro.sdk.core.utils.WellaroStringProvider
import com.wellaro.sdk.core.utils.StringProvider

class NotificationDispatcher(
    private val notificationManager: NotificationManager,
    private val builder: NotificationBuilder,
    stringProvider: WellaroStringProvider
) {
    /**
     * Stored under the StringProvider type, which the WellaroStringProvider argument must
     * implement.
     */
    private val stringProvider: StringProvider = stringProvider

    /**
     * Posts the notice that background work could not start, on its channel; its one id makes a
     * repeated failure replace it.
     */
    fun notifyWorkManagerInitFailure() {
        val config = NotificationConfig.WorkManagerInitFailure
        if (!config.enabled) return
        val title = stringProvider.getString(config.titleRes)
        val content = stringProvider.getString(config.contentRes)
        val body = WellaroNotificationBody(
            config.channel.name, title, content, config.importance, config.iconRes, title, content,
            true, NotificationCompat.PRIORITY_DEFAULT, config.destination,
        )
        notificationManager.notify(WORK_MANAGER_INIT_FAILURE_ID, builder.buildNotification(body))
    }

    companion object {
        const val WORK_MANAGER_INIT_FAILURE_ID = 1002
    }
}
