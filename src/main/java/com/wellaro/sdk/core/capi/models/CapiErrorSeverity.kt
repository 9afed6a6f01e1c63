/*
 * Four severity levels, INFO through ERROR plus UNKNOWN, without a @Serializable annotation.
 */
package com.wellaro.sdk.core.capi.models

@Suppress("unused")
enum class CapiErrorSeverity {
    INFO,
    WARN,
    ERROR,
    UNKNOWN,
}
