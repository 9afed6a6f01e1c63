package ignoredapps

import com.wellaro.widget.ui.settings.ignoredapp.viewmodel.IgnoredAppViewModel

/** Shows each combined state on the screen. The second argument is the unused completion of the compiled lambda. */
class IgnoredAppsStateCollector(
    private val viewModel: IgnoredAppViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (IgnoredAppsUiState) -> Unit {
    override suspend fun invoke(state: IgnoredAppsUiState) {
        viewModel.uiState.value = state
    }
}
