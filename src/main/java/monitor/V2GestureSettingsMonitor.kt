package monitor

import android.content.Context
import android.content.Intent
import com.wellaro.widget.service.ignoredapp.pojo.IgnoredAppsPojo
import datastore.IgnoredAppsDataStore
import ignoredapps.AppItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The sources of the ignored-apps settings: the apps a user can open (package to launcher label),
 * the stored ignored apps, and whether the apps are still being read. The lists built from them
 * are shared in [scope].
 */
class V2GestureSettingsMonitor(context: Context, ignoredApps: IgnoredAppsDataStore, val scope: CoroutineScope) {
    val appsState = MutableStateFlow<Map<String, String>>(emptyMap())
    val settingsState: StateFlow<IgnoredAppsPojo> = ignoredApps.state
    val updatesState = MutableStateFlow(true)

    init {
        scope.launch(Dispatchers.IO) {
            val pm = context.packageManager
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            appsState.value = pm.queryIntentActivities(launcher, 0)
                .associate { it.activityInfo.packageName to it.loadLabel(pm).toString() }
            updatesState.value = false
        }
    }

    /** Every app, by label, marked ignored where the store lists it and it is not disabled. */
    fun appItems(apps: Map<String, String>, settings: IgnoredAppsPojo): List<AppItem> = apps
        .map { (packageName, label) ->
            AppItem(packageName, label, settings.ignoredAppList.any { it.packageName == packageName && !it.isDisabled })
        }
        .sortedBy { it.label.lowercase() }
}
