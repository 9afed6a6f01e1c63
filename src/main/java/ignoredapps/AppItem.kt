package ignoredapps

/** One app of the ignored-apps list: its package, its launcher label and whether the assistant skips its fields. */
data class AppItem(val packageName: String, val label: String, val isIgnored: Boolean)
