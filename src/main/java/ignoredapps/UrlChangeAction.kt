package ignoredapps

import com.wellaro.widget.ui.settings.ignoredapp.viewmodel.IgnoredAppViewModel
import kotlinx.coroutines.CoroutineScope

/** Keeps the address the entry field holds. The third argument is the unused completion of the compiled lambda. */
class UrlChangeAction(
    private val viewModel: IgnoredAppViewModel,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.urlState.value = url
    }
}
