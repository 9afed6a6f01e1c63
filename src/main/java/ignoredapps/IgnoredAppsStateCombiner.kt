package ignoredapps

import com.wellaro.widget.service.ignoredapp.pojo.IgnoredAppsPojo
import com.wellaro.widget.ui.settings.ignoredapp.viewmodel.IgnoredAppViewModel

/** The screen's state from the monitor's three sources. The second argument is the unused completion of the compiled lambda. */
class IgnoredAppsStateCombiner(
    private val viewModel: IgnoredAppViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (Map<String, String>, IgnoredAppsPojo, Boolean) -> IgnoredAppsUiState {
    override suspend fun invoke(apps: Map<String, String>, settings: IgnoredAppsPojo, loading: Boolean): IgnoredAppsUiState {
        val (ignored, others) = viewModel.v2GestureSettingsMonitor.appItems(apps, settings).partition { it.isIgnored }
        return IgnoredAppsUiState(ignored.isNotEmpty(), ignored, others, loading)
    }
}
