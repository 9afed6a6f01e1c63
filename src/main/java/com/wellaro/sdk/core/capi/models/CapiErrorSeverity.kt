package com.wellaro.sdk.core.capi.models

/**
 * The entries are kept even where nothing references them, and this annotation silences the unused
 * warning.
 */
@Suppress("unused")
internal enum class CapiErrorSeverity {
    INFO,
    WARN,
    ERROR,
    UNKNOWN,
}
