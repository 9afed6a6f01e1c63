package ignoredapps

/** The ignored-apps screen: the apps the assistant skips, the others, and whether the app list is still loading. */
data class IgnoredAppsUiState(
    val hasIgnoredApps: Boolean,
    val ignoredApps: List<AppItem>,
    val otherApps: List<AppItem>,
    val isLoading: Boolean,
)
