/*
 * Holds shared string values in one internal object: map and argument keys, log and error message
 * texts, separators and format patterns. Each is a @JvmField var, so Java callers read it as a
 * plain static field, and any code in the module can reassign it, which changes the value for
 * every later reader.
 */
package com.wellaro.sdk.core.capi.websocket.constants

internal object Constants {
    @JvmField internal var USER_INFO_PROVIDER = "userInfoProvider"
    /**
     * The escaped backslash makes this the two characters backslash and u, not the start of a
     * Unicode escape.
     */
    @JvmField internal var UNICODE_ESCAPE = "\\u"
    @JvmField internal var RETURN_NOT_ALLOWED = "Return not allowed"
    @JvmField internal var DAY_VIEW_DECORATOR_KEY = "DAY_VIEW_DECORATOR_KEY"
    @JvmField internal var OK_HTTP_CLIENT_BUILDER = "okHttpClientBuilder"
    @JvmField internal var CLOSED = "closed"
    @JvmField internal var NULL_CAST_MESSAGE = "null cannot be cast to non-null type androidx.navigation.NavBackStackEntryState"
    @JvmField internal var APP_VERSION = "app_version"
    @JvmField internal var DMA_CONSENT_BOW_CHECK = "measurement.dma_consent.client_bow_check2"
    @JvmField internal var CONTEXT_NULL_MESSAGE = "Context can't be null when inflating animators"
    @JvmField internal var COMMA_SEPARATOR = ", "
    @JvmField internal var MEASUREMENT_ENABLED = "measurement_enabled"
    @JvmField internal var SFIXED32 = "SFIXED32"
    /**
     * Has two ? placeholders, so a query using it needs two bound arguments in this order: the app
     * id, then the property name.
     */
    @JvmField internal var APP_PROPERTY_WHERE = "app_id=? AND property_name=?"
    @JvmField internal var PRIVACY_POLICY_URL = "https://www.vendor.example/privacy-policy?utm_medium=internal&utm_source=android"
    @JvmField internal var ELLIPSIS = "..."
    @JvmField internal var BLOCKED_APP_COUNT = "blockedAppCount"
    @JvmField internal var RESUME_BEFORE_INVOKE_MESSAGE = "call to 'resume' before 'invoke' with coroutine"
    @JvmField internal var CLOSING_PAREN = ")"
    @JvmField internal var CONTINUATION_COMPLETE_MESSAGE = "This continuation is already complete"
    @JvmField internal var REASON = "reason"
    @JvmField internal var NOT_ON_BACK_STACK_SUFFIX = " as it was not found on the current back stack"
    @JvmField internal var EVENT = "event"
    @JvmField internal var ALREADY_REGISTERED = "already registered"
    @JvmField internal var TRAILERS = "Trailers"
    /**
     * Has one %s slot, so formatting takes exactly one argument; for example,
     * String.format(LOGGING_FORMAT, "x") gives "Logging x".
     */
    @JvmField internal var LOGGING_FORMAT = "Logging %s"
    @JvmField internal var APPEARANCE_UI_STATE = "appearanceUIState"
    /**
     * The \$ escape keeps a literal dollar sign at the start instead of starting a string
     * template; THIS_STATE uses the same escape.
     */
    @JvmField internal var COMMON_HEADERS_INTERCEPTOR = "\$commonHeadersInterceptor"
    @JvmField internal var LIST_ITERATOR_SET_MESSAGE = "Cannot call set before the first call to next() or previous() or immediately after a call to add() or remove()"
    @JvmField internal var WARN = "WARN"
    @JvmField internal var ICON_URL = "iconUrl"
    @JvmField internal var AD_SERVICES_VERSION_KEY = "measurement.rb.attribution.client.min_ad_services_version"
    @JvmField internal var FALLBACK_BUILT_INS = "FallbackBuiltIns"
    @JvmField internal var REMOTE_CONFIG_CLASS = "com.wellaro.sdk.config.pojo.RemoteConfig"
    /**
     * The leading space and trailing = let it sit between other text; for example, "list" +
     * SIZE_SEPARATOR + 3 gives "list size=3".
     */
    @JvmField internal var SIZE_SEPARATOR = " size="
    @JvmField internal var ARGUMENTS = "arguments"
    @JvmField internal var OPEN_PLACEHOLDER = "open(...)"
    @JvmField internal var ENGAGEMENT_TIME_MSEC = "engagement_time_msec"
    @JvmField internal var CLOSING_BRACKET = "]"
    @JvmField internal var SERVER_MAX_WINDOW_BITS = ", serverMaxWindowBits="
    @JvmField internal var THIS_STATE = "\$this_state"
    @JvmField internal var ACTIVE = "active"
    /**
     * Holds the same text as RESUME_BEFORE_INVOKE_MESSAGE but is a separate field, so reassigning
     * one leaves the other unchanged.
     */
    @JvmField internal var RESUME_BEFORE_INVOKE_MESSAGE_ALT = "call to 'resume' before 'invoke' with coroutine"
    @JvmField internal var STRING_TYPE = "STRING"
    @JvmField internal var IS_SEALED = "isSealed"
    @JvmField internal var RESOURCE_PREFIX = "Resource \""
}
