/*
 * Turns each typed logging call into a flat map with string keys and hands it to the enqueue(Map)
 * from SumoLogicEnqueue, which subclasses implement. Most methods pass a fixed LogType plus the
 * caller's level and message through a private helper that builds three entries. The auth-metric,
 * CAPI-latency and feedback methods build their own maps so they can add extra fields. The
 * companion holds the namespaced key names these maps use.
 */
package com.wellaro.tracking.sumologic

import com.wellaro.tracking.sumologic.SumoLogicTracker.LogLevel
import com.wellaro.tracking.sumologic.body.AppFlow

abstract class BaseSumoLogicTracker : SumoLogicTracker, SumoLogicEnqueue {

    /**
     * Builds the common map with exactly three entries: log type and level via toString, plus the
     * message unchanged. Two calls that differ only in LogType produce maps that differ only in
     * the log_type value.
     */
    private fun enqueue(logType: LogType, level: LogLevel, message: String) {
        enqueue(
            mapOf(
                KEY_LOG_TYPE to logType.toString(),
                KEY_LEVEL to level.toString(),
                KEY_MESSAGE to message
            )
        )
    }

    /**
     * The single-line send methods below differ only in the LogType constant they pass to the
     * helper.
     */
    override fun sendAuthLog(level: LogLevel, message: String) {
        enqueue(LogType.AUTH, level, message)
    }

    /**
     * extra is merged with +, where the right-hand map wins. An extra entry that reuses
     * KEY_MESSAGE, for example, replaces the caller's message in the result.
     */
    override fun sendAuthMetric(level: LogLevel, message: String, extra: Map<String, Any>) {
        enqueue(
            mapOf(
                KEY_LOG_TYPE to LogType.AUTH_METRIC.toString(),
                KEY_LEVEL to level.toString(),
                KEY_MESSAGE to message
            ) + extra
        )
    }

    override fun sendBrokenSessionState(level: LogLevel, message: String) {
        enqueue(LogType.BROKEN_SESSION, level, message)
    }

    /**
     * capiTimes goes into the map as the LongArray itself, not converted to a list or string. How
     * it is serialized is up to the enqueue implementation.
     */
    override fun sendCapiLatencyLog(level: LogLevel, message: String, capiTimes: LongArray) {
        enqueue(
            mapOf(
                KEY_LOG_TYPE to LogType.CAPI_LATENCY.toString(),
                KEY_LEVEL to level.toString(),
                KEY_MESSAGE to message,
                KEY_CAPI_TIMES to capiTimes
            )
        )
    }

    override fun sendCapiLog(level: LogLevel, message: String) {
        enqueue(LogType.CAPI, level, message)
    }

    override fun sendDbqLog(level: LogLevel, message: String) {
        enqueue(LogType.DBQ, level, message)
    }

    override fun sendExceptionLog(level: LogLevel, message: String) {
        enqueue(LogType.EXCEPTIONS, level, message)
    }

    /**
     * Feedback always logs at INFO, whatever the context. It stores the rating, the email and
     * appFlow.appFlow next to the message.
     */
    override fun sendFeedbackLog(message: String, rating: Int, email: String, appFlow: AppFlow) {
        enqueue(
            mapOf(
                KEY_LOG_TYPE to LogType.FEEDBACK.toString(),
                KEY_LEVEL to LogLevel.INFO.toString(),
                KEY_MESSAGE to message,
                KEY_FEEDBACK_RATING to rating,
                KEY_FEEDBACK_EMAIL to email,
                KEY_APP_FLOW to appFlow.appFlow
            )
        )
    }

    /**
     * Lets callers choose any LogType, covering types that have no dedicated method here.
     */
    override fun sendGenericLog(
        type: LogType,
        level: LogLevel,
        message: String
    ) {
        enqueue(type, level, message)
    }

    override fun sendGlobalStateIllegalActionLog(level: LogLevel, message: String) {
        enqueue(LogType.GLOBAL_STATE_ILLEGAL_ACTION, level, message)
    }

    override fun sendInAppUpdateFailedLog(level: LogLevel, message: String) {
        enqueue(LogType.IN_APP_UPDATES, level, message)
    }

    override fun sendLanguageSwitchLog(level: LogLevel, message: String) {
        enqueue(LogType.LANGUAGE_SWITCH, level, message)
    }

    override fun sendMspellLog(level: LogLevel, message: String) {
        enqueue(LogType.MSPELL, level, message)
    }

    override fun sendMultilingualLog(level: LogLevel, message: String) {
        enqueue(LogType.MULTILINGUAL, level, message)
    }

    override fun sendTextProcessorLog(level: LogLevel, message: String) {
        enqueue(LogType.TEXT_PROCESSOR, level, message)
    }

    override fun sendToneDetectionLog(level: LogLevel, message: String) {
        enqueue(LogType.TONE_DETECTION, level, message)
    }

    override fun sendToolbarLog(level: LogLevel, message: String) {
        enqueue(LogType.TOOLBAR, level, message)
    }

    override fun sendUnifiedLoginLog(level: LogLevel, message: String) {
        enqueue(LogType.UNIFIED_LOGIN, level, message)
    }

    /**
     * Every key shares one dotted prefix, so log fields stay in one namespace within the map.
     */
    companion object {
        const val KEY_APP_FLOW = "com.wellaro.logging.extra.feedback_app_flow"
        const val KEY_CAPI_TIMES = "com.wellaro.logging.extra.capi_times"
        const val KEY_CLIENT_ID = "com.wellaro.logging.extra.client_id"
        const val KEY_CLIENT_VERSION = "com.wellaro.logging.extra.client_version"
        const val KEY_ERROR = "com.wellaro.logging.extra.error"
        const val KEY_FEEDBACK_EMAIL = "com.wellaro.logging.extra.feedback_email"
        const val KEY_FEEDBACK_RATING = "com.wellaro.logging.extra.feedback_rating"
        const val KEY_HTTP_STATUS = "com.wellaro.logging.extra.http_status"
        const val KEY_IS_INITIAL = "com.wellaro.logging.extra.isInitial"
        const val KEY_LAST_SUCCESS = "com.wellaro.logging.extra.last_success"
        const val KEY_LEVEL = "com.wellaro.logging.extra.level"
        const val KEY_LOG_TYPE = "com.wellaro.logging.extra.log_type"
        const val KEY_MESSAGE = "com.wellaro.logging.extra.message"
        const val KEY_METHOD = "com.wellaro.logging.extra.method"
        const val KEY_STATUS = "com.wellaro.logging.extra.status"
        const val KEY_STATUS_CODE = "com.wellaro.logging.extra.status_code"
        const val KEY_TOKEN_TYPE = "com.wellaro.logging.extra.token_type"
        const val KEY_URI = "com.wellaro.logging.extra.uri"
        const val KEY_USER_TYPE = "com.wellaro.logging.extra.user_type"
    }
}
