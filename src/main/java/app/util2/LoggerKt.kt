/*
 * Prefixes the message with the platform name, then level and module.
 */
package app.util2

import app.core.Platform

fun logCommon(
    logLevel: LogLevel,
    module: String,
    logMsg: String
) {
    Platform().log("${Platform().platform}: $logLevel, $module, $logMsg")
}
