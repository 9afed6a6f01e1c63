package com.wellaro.sdk

/**
 * How text is checked: online with an offline fallback, online only, or offline only.
 */
enum class GlobalStateMode {
    ONLINE,
    ONLINE_ONLY,
    OFFLINE
}
