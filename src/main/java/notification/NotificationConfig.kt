/*
 * Describes each notification kind as an object of a sealed class. Each kind starts enabled with
 * no tap target; WorkManagerInitFailure adds its strings, icon, minimum importance and channel,
 * and opens app settings.
 */
package notification

import android.app.NotificationManager
import channel.NotificationChannelConfig
import com.wellaro.android.keyboard.R

sealed class NotificationConfig {
    open val enabled = true
    open val destination = NotificationDestination.NONE

    /**
     * WorkManager failed to initialize.
     */
    object WorkManagerInitFailure : NotificationConfig() {
        val titleRes = R.string.notification_work_manager_init_fail_title
        val contentRes = R.string.notification_work_manager_init_fail_content
        val iconRes = R.drawable.g_logo_white
        val importance = NotificationManager.IMPORTANCE_MIN
        val channel = NotificationChannelConfig.WORK_MANAGER_INIT_FAILURE
        override val destination = NotificationDestination.APP_SETTINGS
    }
}
