/*
 * A central holder of fixed text values: error messages, message prefixes and suffixes, map or
 * bundle keys, tags and class names, all stored as strings in one companion object. Each entry is
 * a @JvmField var, so Java callers see it as a plain public static field on AppConstants, with no
 * getter or setter. Because every field is a var, any code can reassign it at runtime, and every
 * reader then sees the new value.
 */
package app.constants2

public open class AppConstants {
    public companion object {
        @JvmField
        public var annotationCastError: String = "null cannot be cast to non-null type kotlin.Annotation"

        @JvmField
        public var typeParameterCastError: String =
            "null cannot be cast to non-null type org.jetbrains.kotlin.descriptors.TypeParameterDescriptor"

        @JvmField
        public var resumeBeforeInvokeError: String = "call to 'resume' before 'invoke' with coroutine"

        @JvmField
        public var iteratorRemoveError: String =
            "Call next() or previous() before replacing element from the iterator."

        @JvmField
        public var closeAngleBracket: String = ">"

        @JvmField
        public var apostropheEscape: String = "\\u0027"

        /**
         * Starts with a comma and a space, so it is meant to follow earlier text in a joined
         * message.
         */
        @JvmField
        public var latenciesSeparator: String = ", latencies="

        /**
         * Ends with a trailing space, so text appended directly after it stays separated by one
         * space.
         */
        @JvmField
        public var operatingErrorPrefix: String = "Error while operating within a "

        @JvmField
        public var messageKey: String = "MESSAGE"

        @JvmField
        public var appPackageName: String = "com.univision.prendetv"

        @JvmField
        public var g1Label: String = "G1"

        /**
         * Begins with a space, so it reads correctly when appended right after the rejected value.
         */
        @JvmField
        public var tabIndicatorModeErrorSuffix: String = " is not a valid TabIndicatorAnimationMode"

        @JvmField
        public var settingsKey: String = "settings"

        @JvmField
        public var collectionKey: String = "collection"

        @JvmField
        public var retryCountKey: String = "retry_count"

        @JvmField
        public var appearanceKey: String = "appearance"

        @JvmField
        public var vGroupPrefix: String = "VGroup: "

        /**
         * A format string with exactly one %s placeholder, so it needs exactly one argument when
         * passed to String.format.
         */
        @JvmField
        public var referrerSendErrorFormat: String = "Send saved raw referrers error (%s)"

        @JvmField
        public var newSubfileTypeTag: String = "NewSubfileType"

        @JvmField
        public var setVoicePrefix: String = "SetVoice(id="

        @JvmField
        public var rootLabel: String = "<root>"

        @JvmField
        public var expSetSuffix: String = "_exp_set"

        /**
         * The backslash escapes the dollar sign, so the string holds a literal dollar followed by
         * this_state rather than a Kotlin string template.
         */
        @JvmField
        public var stateReceiverName: String = "\$this_state"

        @JvmField
        public var declaredAnnotationsPath: String = "klass.declaredAnnotations"

        /**
         * Both dollar signs are escaped, so the value contains two literal dollar characters and
         * no template is expanded.
         */
        @JvmField
        public var createReceiverName: String = "\$this\$create"

        @JvmField
        public var interactionMarker: String = "\$interaction"

        @JvmField
        public var versionTag: String = "v"

        @JvmField
        public var stripOffsetsError: String = "stripOffsets should not be null or have zero length."

        @JvmField
        public var proxyBillingActivityName: String = "ProxyBillingActivity"

        @JvmField
        public var desiredFormatUnsupportedResult: String = "RESULT_DESIRED_FORMAT_UNSUPPORTED"

        @JvmField
        public var activeSizeKey: String = "activeSize"

        @JvmField
        public var activeGLogoSizeKey: String = "activeGLogoSize"

        @JvmField
        public var activityKindKey: String = "activityKind"

        @JvmField
        public var patternLabel: String = "pattern(...)"

        @JvmField
        public var extraKey: String = "extra"

        @JvmField
        public var javaElementKey: String = "javaElement"

        @JvmField
        public var unsafeClassName: String = "sun.misc.Unsafe"

        @JvmField
        public var fragmentManagerName: String = "FragmentManager"

        @JvmField
        public var installTrackerName: String = "installTracker"

        @JvmField
        public var containingDeclarationKey: String = "containingDeclaration"

        @JvmField
        public var classNameKey: String = "className"

        @JvmField
        public var targetUnitKey: String = "targetUnit"

        @JvmField
        public var nameKey: String = "name"
    }
}
