package accessibility

import appinfo.AppInfoProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** The view that has the focus, by its app. */
data class FocusedView(val packageName: String)

/** The focused view, as the service reports the focused app. */
class AccessibilityViewTracker(appInfoProvider: AppInfoProvider) {
    val focusedView: Flow<FocusedView> =
        appInfoProvider.currentAppFlow.filter { it.name.isNotEmpty() }.map { FocusedView(it.name) }
}
