package com.wellaro.tracking.sumologic

import com.wellaro.tracking.sumologic.body.AppFlow

/**
 * Remote logs: each call becomes one Sumo Logic entry of its log type.
 */
interface SumoLogicTracker {

    enum class LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
    }

    fun sendAuthLog(level: LogLevel, message: String)

    fun sendAuthMetric(level: LogLevel, message: String, extra: Map<String, Any>)

    fun sendBrokenSessionState(level: LogLevel, message: String)

    fun sendCapiLatencyLog(level: LogLevel, message: String, capiTimes: LongArray)

    fun sendCapiLog(level: LogLevel, message: String)

    fun sendDbqLog(level: LogLevel, message: String)

    fun sendExceptionLog(level: LogLevel, message: String)

    fun sendFeedbackLog(message: String, rating: Int, email: String, appFlow: AppFlow)

    fun sendGenericLog(type: LogType, level: LogLevel, message: String)

    fun sendGlobalStateIllegalActionLog(level: LogLevel, message: String)

    fun sendInAppUpdateFailedLog(level: LogLevel, message: String)

    fun sendLanguageSwitchLog(level: LogLevel, message: String)

    fun sendMspellLog(level: LogLevel, message: String)

    fun sendMultilingualLog(level: LogLevel, message: String)

    fun sendTextProcessorLog(level: LogLevel, message: String)

    fun sendToneDetectionLog(level: LogLevel, message: String)

    fun sendToolbarLog(level: LogLevel, message: String)

    fun sendUnifiedLoginLog(level: LogLevel, message: String)
}
