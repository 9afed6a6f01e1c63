package notification

import android.app.NotificationManager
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
}
