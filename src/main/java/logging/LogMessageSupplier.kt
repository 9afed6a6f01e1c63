package logging

import com.wellaro.widget.service.ignoredapp.pojo.IgnoredAppsPojo
import ignoredapps.AppItem
import monitor.V2GestureSettingsMonitor

/**
 * The ignored-apps list the search filters: every app of [monitor] with its ignored mark. The
 * second argument is the unused completion of the compiled lambda.
 */
class LogMessageSupplier(
    private val monitor: V2GestureSettingsMonitor,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (Map<String, String>, IgnoredAppsPojo, Boolean) -> List<AppItem> {
    override suspend fun invoke(apps: Map<String, String>, settings: IgnoredAppsPojo, loading: Boolean): List<AppItem> =
        monitor.appItems(apps, settings)
}
