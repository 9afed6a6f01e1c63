/*
 * Defines the four serializable severity levels that logCommon prints.
 */
package app.util2

import kotlinx.serialization.Serializable

@Serializable
enum class LogLevel {
    VERBOSE,
    INFO,
    WARN,
    ERROR
}
