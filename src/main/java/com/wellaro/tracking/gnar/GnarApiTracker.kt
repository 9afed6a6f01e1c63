/*
 * Gathers per-session keyboard usage statistics in memory and sends them as analytics events
 * through GnarManager. onSessionStart records start times and two flags derived from the field's
 * inputType. incrementCounter then accumulates per-key counts while the user types.
 * trackSessionEnd reads everything into one SessionEndEvent, adding settings from GnarDataProvider
 * and the current network type from Connectivity. onSessionEnd clears only the counters, so
 * trackSessionEnd has to run before it. trackEvent sends single events on the process scope, each
 * preceded by whatever ping event PingManager builds, and toggleTracking can switch it off.
 */
package com.wellaro.tracking.gnar

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.text.InputType
import com.wellaro.infra.di.ProcessCoroutineScope
import com.wellaro.infra.ext.applyFormat
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logV
import com.wellaro.infra.network.Connectivity
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.gnar.event.Event.SessionEndEvent.Fieldtype
import com.wellaro.tracking.gnar.event.Event.SessionEndEvent.NetworkConnection
import com.wellaro.tracking.gnar.manager.GnarEventKey
import com.wellaro.tracking.gnar.manager.GnarManager
import com.wellaro.tracking.gnar.manager.PingManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GnarApiTracker(
    @ProcessCoroutineScope private val scope: CoroutineScope,
    private val gnarManager: GnarManager,
    private val connectivity: Connectivity,
    private val gnarDataProvider: GnarDataProvider,
    private val pingManager: PingManager,
    private val timeProvider: TimeProvider,
) : GnarTracker {

    /**
     * Per-key counts for the current session. A key is present only after its first increment, so
     * trackSessionEnd reports any missing key as 0.
     */
    private val counters: MutableMap<GnarEventKey, Int> = mutableMapOf()
    /**
     * Holds the wall-clock start and the elapsed-realtime start written by onSessionStart. Nothing
     * here clears it, so a value stays until the next onSessionStart overwrites it.
     */
    private val durations: MutableMap<GnarEventKey, Long> = mutableMapOf()
    /**
     * Booleans captured at session start; like durations, they survive onSessionEnd.
     */
    private val flags: MutableMap<GnarEventKey, Boolean> = mutableMapOf()

    /**
     * Checked inside each trackEvent coroutine when it runs, not when it is launched;
     * trackSessionEnd does not check it. Starts enabled.
     */
    private val isTrackingEnabled: AtomicBoolean = AtomicBoolean(true)
    /**
     * Reported as blockedBySanctionsUser in the session-end event.
     */
    override var isStandWithUkraine: Boolean = false

    /**
     * Passed as this same list object into each SessionEndEvent; nothing in this class adds to it
     * or clears it.
     */
    override val blockedBySanctionsTypes: MutableList<Event.SessionEndEvent.BlockedBySanctionsTypes> = mutableListOf()

    /**
     * The EditorInfo-style bit field from the last onSessionStart. It is 0 until the first
     * session, and getTextFieldType maps 0 to Fieldtype.EMPTY.
     */
    private var inputType: Int = 0

    /**
     * Adds step to the key's count, creating it at 0 first, so a new key incremented by 3 reads 3.
     * A negative step lowers the count.
     */
    override fun incrementCounter(key: GnarEventKey, step: Int) {
        logV(
            "Increment counter for the key $key${if (step != 1) " by $step" else ""}"
        )
        // The increment extension ignores absent keys, so the key must be seeded first.
        counters.putIfAbsent(key, 0)
        counters.increment(key, step)
    }

    /**
     * Only counters are cleared; durations, flags, inputType and blockedBySanctionsTypes carry
     * over to the next session.
     */
    override fun onSessionEnd() {
        resetAllCounters()
    }

    /**
     * Overwrites all session-start state, so calling it twice without an end in between restarts
     * the session clock.
     */
    override fun onSessionStart(text: CharSequence?, inputType: Int) {
        this.inputType = inputType
        // Both clocks are stored: the wall-clock value feeds sessionStartDate and sessionDuration,
        // and the elapsed-realtime value is reported as sessionStartBootTime.
        durations[GnarEventKey.SESSION_START_DATE] = timeProvider.currentTimeMillis()
        durations[GnarEventKey.SESSION_START_BOOT_TIME] = timeProvider.elapsedRealtime()
        flags[GnarEventKey.IS_INPUT_EMPTY_ON_START] = text.isNullOrEmpty()
        // The result is true only if the no-suggestions bit is set in the field's inputType.
        flags[GnarEventKey.NO_SUGGESTIONS_FLAG_ENABLED] = decipherNoSuggestionFlag(inputType)
    }

    override fun resetAllCounters() {
        // Clearing the values view of a MutableMap removes every entry, leaving the counters map
        // empty.
        counters.values.clear()
    }

    /**
     * After removal the key reads as 0 in the session-end event and as null from getCounter.
     */
    override fun resetCounter(key: GnarEventKey) {
        counters.remove(key)
    }

    override fun toggleTracking(enabled: Boolean) {
        isTrackingEnabled.set(enabled)
    }

    /**
     * Returns at once; the enabled check and both track calls run later in a coroutine on the
     * injected scope, with errorHandler attached.
     */
    override fun trackEvent(event: BaseEvent) {
        scope.launch(errorHandler) {
            if (isTrackingEnabled.get().not()) return@launch

            // A non-null ping event is tracked before the event that produced it, so both go out
            // in that order.
            val pingEvent = pingManager.createPingEvent(event)
            if (pingEvent != null) {
                gnarManager.track(pingEvent)
            }

            gnarManager.track(event)
        }
    }

    /**
     * Must be called before onSessionEnd/resetAllCounters, because every counter field is read
     * from the counters map at call time.
     */
    override suspend fun trackSessionEnd(language: String) {
        // Missing counters become 0 and missing flags false. With no recorded session start,
        // sessionStartDate is "" and sessionDuration is 0. Fields listed with a literal 0 are not
        // taken from any counter.
        gnarManager.track(
            Event.SessionEndEvent(
                predictionsPersonalizedTapCount = 0,
                alertsReceivedCount = counters[GnarEventKey.ALERTS_RECEIVED_COUNT] ?: 0,
                blockedBySanctionsUser = isStandWithUkraine,
                clipboardClicked = counters[GnarEventKey.CLIPBOARD_CLICKED] ?: 0,
                typedCharsCountNonEnglish = counters[GnarEventKey.TYPED_CHARS_COUNT_NON_ENGLISH] ?: 0,
                autocorrectPersonalizedTriggerCount = 0,
                synonymsBarShowAutomaticCount = 0,
                isInputEmptyOnStart = flags[GnarEventKey.IS_INPUT_EMPTY_ON_START] ?: false,
                autocorrectEnabled = gnarDataProvider.isAutocorrectEnabled(),
                alertsIgnoredCount = counters[GnarEventKey.ALERTS_IGNORED_COUNT] ?: 0,
                synonymsBarShowOnCursorCount = counters[GnarEventKey.SYNONYMS_BAR_SHOW_ON_CURSOR_COUNT] ?: 0,
                swipeCharsCountNonEnglish = counters[GnarEventKey.SWIPE_CHARS_COUNT_NON_ENGLISH] ?: 0,
                sessionStartDate = getSessionStartDate(durations) ?: "",
                autocorrectTriggerCountNonEnglish = counters[GnarEventKey.AUTOCORRECT_TRIGGER_COUNT_NON_ENGLISH] ?: 0,
                numberRowEnabled = gnarDataProvider.isNumberRowEnabled(),
                swipeRevertsCount = counters[GnarEventKey.SWIPE_REVERTS_COUNT] ?: 0,
                swipeWordsCount = counters[GnarEventKey.SWIPE_WORDS_COUNT] ?: 0,
                predictionTapsCountNonEnglish = counters[GnarEventKey.PREDICTION_TAPS_COUNT_NON_ENGLISH] ?: 0,
                autocorrectRevertCount = counters[GnarEventKey.AUTOCORRECT_REVERT_COUNT] ?: 0,
                lorneLioActivatedCount = counters[GnarEventKey.EMOJI_SEARCH_ACTIVATED_COUNT] ?: 0,
                swipeReplaceCount = counters[GnarEventKey.SWIPE_REPLACE_COUNT] ?: 0,
                alertsAcceptedInline = counters[GnarEventKey.ALERTS_ACCEPTED_INLINE] ?: 0,
                nonEnglishKeyboardEnabled = gnarDataProvider.isNonEnglishKeyboardEnabled(),
                predictionTapsCount = counters[GnarEventKey.PREDICTION_TAPS_COUNT] ?: 0,
                keyBordersEnabled = gnarDataProvider.isKeyBordersEnabled(),
                sessionDuration = getSessionDuration(durations) ?: 0,
                emojiCollectionUsedCount = counters[GnarEventKey.EMOJI_COLLECTION_USED_COUNT] ?: 0,
                emojiCompletionsPersonalizedTapCount = 0,
                suggestContactsEnabled = gnarDataProvider.isSuggestContactsEnabled(),
                inputTouchesCountEnglish = counters[GnarEventKey.INPUT_TOUCHES_COUNT_ENGLISH] ?: 0,
                nonEnglishKeyboardEligible = gnarDataProvider.isNonEnglishKeyboardEligible(),
                emojiCollectionActivatedCount = counters[GnarEventKey.EMOJI_COLLECTION_ACTIVATED_COUNT] ?: 0,
                alertsAppliedCount = counters[GnarEventKey.ALERTS_APPLIED_COUNT] ?: 0,
                noSuggestionsFlagEnabled = flags[GnarEventKey.NO_SUGGESTIONS_FLAG_ENABLED] ?: false,
                typedCharsCount = counters[GnarEventKey.TYPED_CHARS_COUNT] ?: 0,
                punctuationCompletionsTapCount = counters[GnarEventKey.PUNCTUATION_COMPLETIONS_TAP_COUNT] ?: 0,
                synonymsTapTop3Count = counters[GnarEventKey.SYNONYMS_TAP_TOP_3_COUNT] ?: 0,
                swipeRevertsCountNonEnglish = counters[GnarEventKey.SWIPE_REVERTS_COUNT_NON_ENGLISH] ?: 0,
                completionsPersonalizedTapCount = 0,
                lorneLioResultsUsedCount = counters[GnarEventKey.EMOJI_SEARCH_RESULTS_USED_COUNT] ?: 0,
                completionsTapCount = counters[GnarEventKey.COMPLETIONS_TAP_COUNT] ?: 0,
                autocorrectTriggerCount = counters[GnarEventKey.AUTOCORRECT_TRIGGER_COUNT] ?: 0,
                synonymsTapCount = counters[GnarEventKey.SYNONYMS_TAP_COUNT] ?: 0,
                completionPersonalizedSentenceShowCount = 0,
                alertsIgnoredRevision = counters[GnarEventKey.ALERTS_IGNORED_REVISION] ?: 0,
                alertsIgnoredBySwipeCount = counters[GnarEventKey.ALERTS_IGNORED_BY_SWIPE_COUNT] ?: 0,
                multiWordCompletionsTapCount = counters[GnarEventKey.MULTI_WORD_COMPLETIONS_TAP_COUNT] ?: 0,
                alertsIgnoredByLongTapCount = counters[GnarEventKey.ALERTS_IGNORED_BY_LONG_TAP_COUNT] ?: 0,
                alertsAcceptedRevision = counters[GnarEventKey.ALERTS_ACCEPTED_REVISION] ?: 0,
                swipeCharsCount = counters[GnarEventKey.SWIPE_CHARS_COUNT] ?: 0,
                emojiKeyboardRecentGroupUsedCount = counters[GnarEventKey.EMOJI_KEYBOARD_RECENT_GROUP_USED_COUNT] ?: 0,
                suggestContactsCount = gnarDataProvider.getSuggestContactsCount(),
                clipboardDismissed = counters[GnarEventKey.CLIPBOARD_DISMISSED] ?: 0,
                sessionStartBootTime = durations[GnarEventKey.SESSION_START_BOOT_TIME] ?: 0,
                inputTouchesCountNonEnglish = counters[GnarEventKey.INPUT_TOUCHES_COUNT_NON_ENGLISH] ?: 0,
                completionsTapCountNonEnglish = counters[GnarEventKey.COMPLETIONS_TAP_COUNT_NON_ENGLISH] ?: 0,
                completionPersonalizedBeginningShowCount = 0,
                clipboardShown = counters[GnarEventKey.CLIPBOARD_SHOWN] ?: 0,
                activeKeyboardLanguage = language,
                swipeReplaceCountNonEnglish = counters[GnarEventKey.SWIPE_REPLACE_COUNT_NON_ENGLISH] ?: 0,
                oneWordPredictionTapCount = counters[GnarEventKey.ONE_WORD_PREDICTION_TAP_COUNT] ?: 0,
                emojiCompletionsTapCount = counters[GnarEventKey.EMOJI_COMPLETIONS_TAP_COUNT] ?: 0,
                synonymsBarShowCount = counters[GnarEventKey.SYNONYMS_BAR_SHOW_COUNT] ?: 0,
                autocorrectRevertCountNonEnglish = counters[GnarEventKey.AUTOCORRECT_REVERT_COUNT_NON_ENGLISH] ?: 0,
                blockedBySanctionsTypes = blockedBySanctionsTypes,
                swipeEmojiTapCount = counters[GnarEventKey.SWIPE_EMOJI_TAP_COUNT] ?: 0,
                basicCompletionTapCount = counters[GnarEventKey.BASIC_COMPLETION_TAP_COUNT] ?: 0,
                swipeWordsCountNonEnglish = counters[GnarEventKey.SWIPE_WORDS_COUNT_NON_ENGLISH] ?: 0,
                completionPersonalizedSentenceTapCount = 0,
                completionPersonalizedBeginningTapCount = 0,
                fieldtype = getTextFieldType(inputType),
                networkConnection = networkConnection(connectivity),
                theme = gnarDataProvider.getEventTheme(),
                keyboardHeight = gnarDataProvider.eventKeyboardHeight,
            )
        )
    }

    /**
     * Measures from the stored wall-clock start to now using the same clock, e.g. start 1_000 and
     * now 4_500 gives 3_500. The result is null when no session has started.
     */
    private fun getSessionDuration(durations: Map<GnarEventKey, Long>): Long? {
        val start = durations[GnarEventKey.SESSION_START_DATE]

        return if (start != null) {
            val end = timeProvider.currentTimeMillis()
            end - start
        } else null
    }

    /**
     * Returns null when no start is recorded; otherwise it formats the stored start time with
     * DATE_FORMAT through applyFormat.
     */
    private fun getSessionStartDate(durations: Map<GnarEventKey, Long>): String? {
        val start = durations[GnarEventKey.SESSION_START_DATE]

        return if (start != null) {
            applyFormat(start, DATE_FORMAT)
        } else null
    }

    /**
     * Adds step only to keys already present, e.g. {K=2} with step 1 becomes {K=3}, while an
     * absent key is left absent.
     */
    private fun MutableMap<GnarEventKey, Int>.increment(key: GnarEventKey, step: Int) {
        if (!containsKey(key)) return
        this[key] = (this[key] ?: 0) + step
    }

    /**
     * Exposes one raw count, giving null rather than 0 for a key that was never incremented or was
     * reset.
     */
    fun getCounter(key: GnarEventKey): Int? = counters[key]

    companion object {

        /**
         * A date-time pattern with a literal T separator, milliseconds and a time-zone name after
         * a space.
         */
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS z"

        /**
         * Classifies the field by its class bits, then for text fields by its variation bits. Flag
         * bits such as TYPE_TEXT_FLAG_NO_SUGGESTIONS are masked out, so TYPE_CLASS_TEXT or
         * TYPE_TEXT_VARIATION_PASSWORD or that flag still gives TEXT_PASSWORD.
         */
        private fun getTextFieldType(fieldTypeBitField: Int): Fieldtype {
            return when (InputType.TYPE_MASK_CLASS and fieldTypeBitField) {
                InputType.TYPE_CLASS_NUMBER -> Fieldtype.NUMBER
                InputType.TYPE_CLASS_PHONE -> Fieldtype.PHONE
                // A text variation not listed below falls to Fieldtype.TEXT, not to EMPTY.
                InputType.TYPE_CLASS_TEXT -> when (InputType.TYPE_MASK_VARIATION and fieldTypeBitField) {
                    InputType.TYPE_TEXT_VARIATION_NORMAL -> Fieldtype.TEXT_NORMAL
                    InputType.TYPE_TEXT_VARIATION_URI -> Fieldtype.TEXT_URI
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> Fieldtype.TEXT_EMAIL_ADDRESS
                    InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT -> Fieldtype.TEXT_EMAIL_SUBJECT
                    InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE -> Fieldtype.TEXT_SHORT_MESSAGE
                    InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE -> Fieldtype.TEXT_LONG_MESSAGE
                    InputType.TYPE_TEXT_VARIATION_PERSON_NAME -> Fieldtype.TEXT_PERSON_NAME
                    InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS -> Fieldtype.TEXT_POSTAL_ADDRESS
                    InputType.TYPE_TEXT_VARIATION_PASSWORD -> Fieldtype.TEXT_PASSWORD
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> Fieldtype.TEXT_VISIBLE_PASSWORD
                    InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT -> Fieldtype.TEXT_WEB_EDIT_TEXT
                    InputType.TYPE_TEXT_VARIATION_FILTER -> Fieldtype.TEXT_FILTER
                    InputType.TYPE_TEXT_VARIATION_PHONETIC -> Fieldtype.TEXT_PHONETIC
                    InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS -> Fieldtype.TEXT_WEB_EMAIL_ADDRESS
                    InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD -> Fieldtype.TEXT_WEB_PASSWORD
                    else -> Fieldtype.TEXT
                }
                InputType.TYPE_CLASS_DATETIME -> Fieldtype.DATETIME
                else -> {
                    // Reached for class 0 (TYPE_NULL) and any unlisted class; the raw bit field is
                    // logged for debugging.
                    logD("fieldType=$fieldTypeBitField")
                    Fieldtype.EMPTY
                }
            }
        }

        /**
         * A null NetworkInfo and a network that is not connected both yield UNKNOWN; only a
         * connected network is classified.
         */
        private fun networkConnection(connectivity: Connectivity): NetworkConnection {
            return connectivity.getNetworkInfo()
                ?.takeIf { it.isConnected }
                ?.let { networkInfoToNetworkConnection(it) }
                ?: NetworkConnection.UNKNOWN
        }

        /**
         * Groups telephony subtypes into coarse generations: EDGE stays distinct, EVDO_0 is 2.5G,
         * and several subtypes across three branches map to 3G. Any subtype not listed, such as
         * NETWORK_TYPE_NR, becomes UNKNOWN.
         */
        private fun networkConnectionMobileSubtype(subType: Int): NetworkConnection {
            return when (subType) {
                TelephonyManager.NETWORK_TYPE_EDGE -> NetworkConnection.EDGE
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN -> NetworkConnection._2G
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> NetworkConnection._2_5G
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSPA -> NetworkConnection._3G
                TelephonyManager.NETWORK_TYPE_LTE -> NetworkConnection.LTE
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_HSPAP -> NetworkConnection._3G
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_HSUPA -> NetworkConnection._3G
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> NetworkConnection.UNKNOWN
                else -> NetworkConnection.UNKNOWN
            }
        }

        /**
         * Only Wi-Fi and mobile are classified; any other transport type, e.g. ethernet, is
         * UNKNOWN.
         */
        private fun networkInfoToNetworkConnection(networkInfo: NetworkInfo): NetworkConnection {
            return when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> NetworkConnection.WIFI
                ConnectivityManager.TYPE_MOBILE -> networkConnectionMobileSubtype(networkInfo.subtype)
                else -> NetworkConnection.UNKNOWN
            }
        }

        /**
         * Compares the masked value with the flag itself, so this returns true only when that bit
         * is set, whatever else the bit field holds.
         */
        private fun decipherNoSuggestionFlag(fieldTypeBitField: Int): Boolean {
            return (fieldTypeBitField and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) ==
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
    }

    /**
     * Attached to every trackEvent coroutine; any failure it receives is logged with logE instead
     * of being rethrown. Here `this` is the tracker instance, since the lambda has no receiver.
     */
    private val errorHandler = CoroutineExceptionHandler { _, throwable ->
        logE("Error while operating within a $this screen", throwable)
    }
}
