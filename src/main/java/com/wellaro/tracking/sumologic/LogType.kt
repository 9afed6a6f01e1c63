package com.wellaro.tracking.sumologic

/**
 * The log type of a Sumo Logic entry; its name is what is sent.
 */
enum class LogType {
    ADDITIONAL_SETTINGS,
    API_FAILURE,
    AUTH,
    AUTH_METRIC,
    BROKEN_SESSION,
    CAPI,
    CAPI_CERTIFICATE,
    CAPI_LATENCY,
    CAPI_MONITOR,
    CAPI_STOP_REASON,
    DBQ,
    EXCEPTIONS,
    FEEDBACK,
    GLOBAL_STATE_ILLEGAL_ACTION,
    IN_APP_UPDATES,
    LANGUAGE_SWITCH,
    MSPELL,
    MULTILINGUAL,
    OAUTH,
    OAUTH_401,
    OAUTH_REFRESH,
    REVISION_MODE,
    TEXT_PROCESSOR,
    TONE_DETECTION,
    TOOLBAR,
    TOP_PANEL_ILLEGAL_STATE,
    UNIFIED_LOGIN,
    WEB_SOCKET_FAILED_TO_OPEN,
}
