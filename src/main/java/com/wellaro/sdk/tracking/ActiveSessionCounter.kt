package com.wellaro.sdk.tracking

/** The counters of one active session, by the session-end event's groups. */
sealed interface ActiveSessionCounter {
    sealed interface Alert : ActiveSessionCounter {
        data object AcceptedCount : Alert
        data object AcceptedClassicInlineCount : Alert
        data object AcceptedClassicCount : Alert
        data object AcceptedInline : Alert
        data object AcceptedRevision : Alert
        data object IgnoredInline : Alert
        data object IgnoredRevision : Alert
        data object ShownInline : Alert
        data object RewriteUnder30Chars : Alert
        data object Rewrite31To100Chars : Alert
        data object Rewrite101To200Chars : Alert
        data object RewriteBeyond200Chars : Alert
        data object LongRewriteCount : Alert
        data object ShortRewriteCount : Alert
    }

    sealed interface TextCorruption : ActiveSessionCounter {
        data object Count : TextCorruption
        data object ClassicInlineCount : TextCorruption
        data object GenerationInsertsCount : TextCorruption
        data object ClassicCount : TextCorruption
        data object RewriteUnder30Chars : TextCorruption
        data object Rewrite31To100Chars : TextCorruption
        data object Rewrite101To200Chars : TextCorruption
        data object RewriteBeyond200Chars : TextCorruption
        data object LongRewriteCount : TextCorruption
        data object ShortRewriteCount : TextCorruption
    }

    sealed interface ApplyStatus : ActiveSessionCounter {
        data object CorruptedCount : ApplyStatus
        data object FailCount : ApplyStatus
    }

    sealed interface Capi : ActiveSessionCounter {
        data object AuthAttempts : Capi
        data object AuthFails : Capi
    }
}
