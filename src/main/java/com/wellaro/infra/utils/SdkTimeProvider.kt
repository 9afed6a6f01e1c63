package com.wellaro.infra.utils

/** The clock and the waiting times of the writing-assistant session. */
interface SdkTimeProvider : TimeProvider {
    /** How long an insert waits for more typing before it is sent to the checking server. */
    fun capiSubmitOtDebounceMs(): Long

    /** How long a change of keyboard language waits before the session follows it. */
    fun localeSwitchDebounceTime(): Long

    /** How long a change of suggestions waits before it is shown. */
    fun suggestionsDebounceTime(): Long

    fun synonymsDebounceTime(): Long

    /** How long after the last key the user counts as done typing. */
    fun typingCompleteDelayDuration(): Long

    /** The window in which a key press counts as ongoing typing. */
    fun standardTypingDurationTimeMillis(): Long
}

open class DefaultSdkTimeProvider : DefaultTimeProvider(), SdkTimeProvider {
    override fun capiSubmitOtDebounceMs(): Long = 300L

    override fun localeSwitchDebounceTime(): Long = 500L

    // the same 150 ms the older suggestion strip waited (SuggestionStripViewModel.ALERT_DEBOUNCE_TIME)
    override fun suggestionsDebounceTime(): Long = 150L

    // the same 250 ms the older revision view waited (ZalbeFenViewModel.DEBOUNCE_TIME)
    override fun synonymsDebounceTime(): Long = 250L

    override fun typingCompleteDelayDuration(): Long = 1000L

    override fun standardTypingDurationTimeMillis(): Long = 1000L
}
