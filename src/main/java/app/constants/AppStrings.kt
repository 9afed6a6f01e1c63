/*
 * Holds a single object of string constants: error and log message fragments, map and bundle keys,
 * SQL text, table and column names, and class or interface names. Every entry is a `@JvmField
 * var`, so Java callers read it as a plain static field, and any code can reassign it at runtime.
 * Some values repeat under different names.
 */
package app.constants

object AppStrings {
    // Error messages
    @JvmField var goawayLengthError = "TYPE_GOAWAY length < 8: "
    /**
     * Same text as coroutineResumeError further down, but stored as a separate field, so
     * reassigning one leaves the other unchanged.
     */
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"

    // SQL statements
    @JvmField var addSessionCountColumnSql = "ALTER TABLE events ADD COLUMN current_session_count INTEGER;"

    @JvmField var outNullMessage = "out == null"
    @JvmField var thisParamName = "<this>"
    @JvmField var emptyString = ""
    /**
     * Ends in "0.." so that text appended after it completes the range.
     */
    @JvmField var mustBeInRangeSuffix = " must be in 0.."
    @JvmField var closingParen = ")"
    @JvmField var baseAddressSuffix = " baseAddress"
    @JvmField var moduleKey = "module"
    /**
     * The backslash escapes the dollar sign, so the value holds a literal "$" rather than being
     * read as a string template.
     */
    @JvmField var semanticsParamName = "\$this\$semantics"
    @JvmField var closeBrace = "}"
    @JvmField var invalidOrientationMessage = "invalid orientation:"
    @JvmField var logContentPrefix = "Log{content="
    @JvmField var valueParameterTag = "value-parameter"
    @JvmField var notificationOpenEvent = "notification_open"
    @JvmField var permessageDeflateExtension = "permessage-deflate"
    @JvmField var baseUrlNullMessage = "baseUrl == null"

    @JvmField var displayVersionKey = "display_version"
    @JvmField var versionNameKey = "versionName"
    @JvmField var typeParameterKey = "typeParameter"
    @JvmField var lightCyanColor = "lightcyan"
    @JvmField var animatedVisibilityName = "AnimatedVisibility"
    @JvmField var storeKey = "store"
    @JvmField var outcomeDescriptionKey = "outcomeDescription"
    @JvmField var stateKey = "state"
    @JvmField var coroutineResumeError = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var diskLruCacheClassName = "libcore.io.DiskLruCache"
    @JvmField var commaSeparator = ", "
    @JvmField var interoperabilityIfdPointerTag = "InteroperabilityIFDPointer"
    /**
     * Ends with an opening backtick, so a table name and its closing backtick are meant to follow.
     */
    @JvmField var onTableSuffix = " ON `"

    /**
     * A comma-separated list of 13 column names with no spaces between them; its order must match
     * any values or cursor indices paired with it.
     */
    @JvmField var eventColumnList = "app_id,origin,name,value,active,trigger_event_name,trigger_timeout,creation_timestamp,timed_out_event,triggered_event,triggered_timestamp,time_to_live,expired_event"
    @JvmField var tableNameKey = "tableName"

    @JvmField var measurementServiceInterface = "com.google.android.gms.measurement.internal.IMeasurementService"
    @JvmField var streamResetMessage = "stream was reset: "
    @JvmField var dataCollectionStatusPrefix = ", dataCollectionStatus="
    /**
     * Starts with a newline and four spaces of indentation, so the text after it begins on a new,
     * indented line.
     */
    @JvmField var forMethodMessage = "\n    for method "
    @JvmField var headersFrameType = "HEADERS"
    @JvmField var deletingSuffix = "; deleting"
    @JvmField var experimentAuthResetPrefix = "experiment authentication reset="
    @JvmField var durationPrefix = ", duration="
    @JvmField var offscreenPageLimitMessage = "Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0"

    // Table/column names
    @JvmField var audienceIdColumn = "audience_id"
    /**
     * Names the same table that addSessionCountColumnSql alters.
     */
    @JvmField var eventsTableName = "events"

    @JvmField var sourceKey = "source"

    /**
     * rightParen, closeParen and closingParen all hold the same one-character text as separate
     * mutable fields.
     */
    @JvmField var rightParen = ")"
    @JvmField var closeParen = ")"
    @JvmField var updateInlineStateName = "updateInlineState"
    @JvmField var dataRegulationTag = "data-regulation"

    // State description strings
    @JvmField var minLinesToShowPrefix = ", minLinesToShowCollapse="
    @JvmField var repeatingOnStatePrefix = "RepeatingOnState(targetState="
}
