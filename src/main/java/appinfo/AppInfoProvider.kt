package appinfo

import kotlinx.coroutines.flow.MutableStateFlow

/** The app whose field has the focus. */
data class AppInfo(val name: String)

/** The focused app and its categories, as the accessibility service reports them. */
class AppInfoProvider {
    val currentAppFlow = MutableStateFlow(AppInfo(""))
    val appCategoriesFlow = MutableStateFlow(emptyList<String>())

    fun update(packageName: CharSequence?) {
        val name = packageName?.toString() ?: return
        if (name != currentAppFlow.value.name) currentAppFlow.value = AppInfo(name)
    }
}
