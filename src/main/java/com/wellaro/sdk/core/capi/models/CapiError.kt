/*
 * Error codes in serialized form, each mapped to a snake_case wire name through @SerialName, so
 * the Kotlin constant names never appear on the wire except for UNKNOWN. Unlike AllowedFeature,
 * this enum has no custom fallback serializer.
 */
package com.wellaro.sdk.core.capi.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CapiError {
    @SerialName("not_authorized")
    NOT_AUTHORIZED,

    @SerialName("session_not_initialized")
    SESSION_NOT_INITIALIZED,

    @SerialName("bad_request")
    BAD_REQUEST,

    @SerialName("backend_error")
    BACKEND_ERROR,

    @SerialName("auth_error")
    AUTH_ERROR,

    @SerialName("runtime_error")
    RUNTIME_ERROR,

    @SerialName("empty_dict_word")
    EMPTY_DICT_WORD,

    @SerialName("timeout")
    TIMEOUT,

    @SerialName("cannot_find_synonym")
    CANNOT_FIND_SYNONYM,

    @SerialName("cannot_get_text_stats")
    CANNOT_GET_TEXT_STATS,

    @SerialName("token_is_not_trusted")
    TOKEN_IS_NOT_TRUSTED,

    @SerialName("server_overloaded")
    SERVER_OVERLOADED,

    @SerialName("client_blocked_by_security_controls")
    CLIENT_BLOCKED_BY_SECURITY_CONTROLS,

    @SerialName("gb_rule_error")
    GB_RULE_ERROR,

    @SerialName("not_supported_in_static_mode")
    NOT_SUPPORTED_IN_STATIC_MODE,

    @SerialName("update_client")
    UPDATE_CLIENT,

    UNKNOWN,
}
