/*
 * Times keyboard work by turning pairs of start and end events into millisecond durations. Callers
 * report events through onEvent, which stamps the current clock into timeStamps at the event's
 * ordinal. When an end event arrives, the matching private helper takes the difference, either
 * logs it at once or appends it to a sample list, and sets both stamps back to 0. At
 * LATINIME_SESSION_END the sample lists are summarised, sent for a random share of sessions, and
 * always cleared. One shared instance is created by init and then read through instance.
 */
package com.wellaro.android.heartbeat

import android.content.Context
import com.wellaro.logging.FELoggerService
import com.wellaro.logging.Logger
import java.util.ArrayList
import java.util.Collections
import java.util.Random

/**
 * The constructor is private, so the only way to build one is the companion's init. The context is
 * kept and used only when a session summary is sent.
 */
class PerformanceMonitor private constructor(val context: Context) {
    private val TAG = PerformanceMonitor::class.java.simpleName
    /**
     * Indexed by Event.ordinal, with one slot for every enum constant, EVENT_MAX included. A slot
     * holding 0 means no stamp since the last reset, and some checks below treat 0 as unset.
     */
    private var timeStamps = LongArray(Event.values().size)
    /**
     * Holds one duration per LATINIME_ONCODEINPUT_START/END pair and is emptied at session end.
     */
    private val keyTimes: ArrayList<Long> = arrayListOf()
    /**
     * These two lists are wrapped in Collections.synchronizedList, unlike the other sample lists,
     * so single add and clear calls on them are synchronized.
     */
    private val mspellTimes: MutableList<Long> = Collections.synchronizedList(arrayListOf())
    private val mspellSynonymTimes: MutableList<Long> = Collections.synchronizedList(arrayListOf())
    /**
     * Holds one duration per completed pair of MAIN_THREAD_LAG_* events and is emptied at session
     * end.
     */
    private val suggestionStripLagTimes: ArrayList<Long> = arrayListOf()
    /**
     * Set from the extra of RIC_SET_COMPOSING_TEXT and used only in the gesture log line.
     */
    private var swipeGestureWord: String? = null

    /**
     * The order of the constants matters because ordinals index timeStamps. Every constant except
     * EVENT_MAX has its own branch in onEvent.
     */
    enum class Event {
        SWIPE_GESTURE_START,
        SWIPE_GESTURE_END,
        SWIPE_CALLING_MSPELL_PREDICT,
        SWIPE_MSPELL_PREDICT_RETURN,

        LATINIME_CREATE_START,
        LATINIME_CREATE_END,
        LATINIME_ONCODEINPUT_START,
        LATINIME_ONCODEINPUT_END,

        LATINIME_CREATE_INPUT_VIEW_START,
        LATINIME_CREATE_INPUT_VIEW_END,
        LATINIME_START_INPUT_START,
        LATINIME_START_INPUT_END,
        LATINIME_START_INPUT_VIEW_START,
        LATINIME_START_INPUT_VIEW_END,

        LATINIME_SESSION_END,

        RIC_COMMIT_CORRECTION,
        RIC_COMMIT_COMPLETION,
        RIC_SET_COMPOSING_TEXT,
        RIC_COMMIT_TEXT,
        RIC_DELETE_TEXT,
        RIC_SEND_KEY_EVENT,
        RIC_SET_COMPOSING_REGION,
        RIC_GET_EXTRACTED_TEXT_BEFORE,
        RIC_GET_EXTRACTED_TEXT_AFTER,

        INPUTLOGIC_BEFORE_CHECKTEXT_CALL,
        INPUTLOGIC_AFTER_CHECKTEXT_CALL,
        INPUTLOGIC_BEFORE_CHECKTEXT_SYNONYM_CALL,
        INPUTLOGIC_AFTER_CHECKTEXT_SYNONYM_CALL,
        INPUTLOGIC_MSPELL_CALL_TIMEOUT,

        MAIN_THREAD_LAG_POST_UPDATE_SUGGESTION_STRIP,
        MAIN_THREAD_LAG_SUGGESTION_STRIP_UPDATED,
        /**
         * The array is sized from values().size, so this constant gets a slot too, but onEvent
         * never stamps it.
         */
        EVENT_MAX
    }

    /**
     * Only the four SWIPE_* slots are cleared. The RIC_SET_COMPOSING_TEXT stamp and the other
     * slots keep their values.
     */
    private fun resetGestureParams() {
        timeStamps[Event.SWIPE_GESTURE_START.ordinal] = 0
        timeStamps[Event.SWIPE_GESTURE_END.ordinal] = 0
        timeStamps[Event.SWIPE_CALLING_MSPELL_PREDICT.ordinal] = 0
        timeStamps[Event.SWIPE_MSPELL_PREDICT_RETURN.ordinal] = 0
        swipeGestureWord = ""
    }

    /**
     * The gesture breakdown is logged only when all five stamps are nonzero. The SWIPE_* stamps
     * are reset either way, so a partial gesture is dropped and not carried into the next one.
     */
    private fun logGestureTimes() {
        if (timeStamps[Event.SWIPE_GESTURE_START.ordinal] != 0L && timeStamps[Event.SWIPE_GESTURE_END.ordinal] != 0L
            && timeStamps[Event.SWIPE_CALLING_MSPELL_PREDICT.ordinal] != 0L && timeStamps[Event.SWIPE_MSPELL_PREDICT_RETURN.ordinal] != 0L
            && timeStamps[Event.RIC_SET_COMPOSING_TEXT.ordinal] != 0L
        ) {
            Logger.dlocal(TAG, getGestureString())
        }
        resetGestureParams()
    }

    /**
     * Example: gesture start 1000, end 1400, predict call 1410, return 1450, composing text 1480
     * gives GestureTime 400, TimeToCallMspellPredict 10, MspellPredict 40, CommitToEditor 30 and
     * Total 80. Total is measured from the gesture end, not its start.
     */
    private fun getGestureString() = String.format(
        "Word: %s, GestureTime: %d, TimeToCallMspellPredict: %d, MspellPredict: %d, CommitToEditor: %d, Total: %d",
        swipeGestureWord,
        timeStamps[Event.SWIPE_GESTURE_END.ordinal] - timeStamps[Event.SWIPE_GESTURE_START.ordinal], // time taken to gesture the word
        timeStamps[Event.SWIPE_CALLING_MSPELL_PREDICT.ordinal] - timeStamps[Event.SWIPE_GESTURE_END.ordinal], // time taken to call the mspell component
        timeStamps[Event.SWIPE_MSPELL_PREDICT_RETURN.ordinal] - timeStamps[Event.SWIPE_CALLING_MSPELL_PREDICT.ordinal], // time taken for mspell component to return suggestions
        timeStamps[Event.RIC_SET_COMPOSING_TEXT.ordinal] - timeStamps[Event.SWIPE_MSPELL_PREDICT_RETURN.ordinal], // time taken to update the composing text in the edit box
        timeStamps[Event.RIC_SET_COMPOSING_TEXT.ordinal] - timeStamps[Event.SWIPE_GESTURE_END.ordinal] // Total time between gesture ends to correction committed to editor
    )

    /**
     * This value is meaningful only after SWIPE_MSPELL_PREDICT_RETURN and before the next
     * RIC_SET_COMPOSING_TEXT. That event resets both stamps, so the method then returns 0 or a
     * value that uses a 0 stamp.
     */
    fun getMspellPredictReturnLatency(): Long {
        return timeStamps[Event.SWIPE_MSPELL_PREDICT_RETURN.ordinal] - timeStamps[Event.SWIPE_CALLING_MSPELL_PREDICT.ordinal]
    }

    /**
     * This and the three helpers below share one pattern: log END minus START, then clear both
     * slots so the next pair starts fresh. They do not check that START was stamped.
     */
    private fun logLatinIMECreateTime() {
        Logger.dlocal(
            TAG,
            "LIME onCreate: " + "totalCreateTime: [${timeStamps[Event.LATINIME_CREATE_END.ordinal] - timeStamps[Event.LATINIME_CREATE_START.ordinal]}]"
        )
        timeStamps[Event.LATINIME_CREATE_START.ordinal] = 0
        timeStamps[Event.LATINIME_CREATE_END.ordinal] = 0
    }

    private fun logLatinIMECreateInputViewTime() {
        Logger.dlocal(
            TAG,
            "LIME create input view time: [${timeStamps[Event.LATINIME_CREATE_INPUT_VIEW_END.ordinal] - timeStamps[Event.LATINIME_CREATE_INPUT_VIEW_START.ordinal]}]"
        )
        timeStamps[Event.LATINIME_CREATE_INPUT_VIEW_END.ordinal] = 0
        timeStamps[Event.LATINIME_CREATE_INPUT_VIEW_START.ordinal] = 0
    }

    private fun logLatinIMEStartInputTime() {
        Logger.dlocal(
            TAG,
            "LIME create input view time: [${timeStamps[Event.LATINIME_START_INPUT_END.ordinal] - timeStamps[Event.LATINIME_START_INPUT_START.ordinal]}]"
        )
        timeStamps[Event.LATINIME_START_INPUT_END.ordinal] = 0
        timeStamps[Event.LATINIME_START_INPUT_START.ordinal] = 0
    }

    private fun logLatinIMEStartInputViewTime() {
        Logger.dlocal(
            TAG,
            "LIME create input view time: [${timeStamps[Event.LATINIME_START_INPUT_VIEW_END.ordinal] - timeStamps[Event.LATINIME_START_INPUT_VIEW_START.ordinal]}]"
        )
        timeStamps[Event.LATINIME_START_INPUT_VIEW_END.ordinal] = 0
        timeStamps[Event.LATINIME_START_INPUT_VIEW_START.ordinal] = 0
    }

    /**
     * Returns the live list, not a copy, so the caller sees later additions and the clear at
     * session end.
     */
    fun getKeyTimes() = keyTimes

    /**
     * Called on each LATINIME_ONCODEINPUT_END. It stores END minus START and clears both slots.
     */
    private fun monitorTypingOnCodeInput() {
        val totalTime: Long = timeStamps[Event.LATINIME_ONCODEINPUT_END.ordinal] - timeStamps[Event.LATINIME_ONCODEINPUT_START.ordinal]
        keyTimes.add(totalTime)
        timeStamps[Event.LATINIME_ONCODEINPUT_END.ordinal] = 0
        timeStamps[Event.LATINIME_ONCODEINPUT_START.ordinal] = 0
    }

    /**
     * On an empty list, minOrNull gives null and average gives NaN, so the text reads "null" and
     * "NaN" and nothing is thrown.
     */
    private fun logPerKeyTime(): String {
        val str = "per key time: [min: [${keyTimes.minOrNull()}], max: [${keyTimes.maxOrNull()}], avg: [${keyTimes.average()}]]"
        Logger.dlocal(TAG, str)
        return str
    }

    /**
     * Both getters return the synchronized lists themselves, which are cleared at session end.
     */
    fun getMspellTimes() = mspellTimes

    fun getMspellSynonymTimes() = mspellSynonymTimes

    /**
     * Only logs the extra text. No timing state or sample list is changed.
     */
    private fun handleMspellTimeout(bodNamesString: String) {
        val str = "MSpell Timeout. BOD: [$bodNamesString]"
        Logger.dlocal(TAG, str)
    }

    /**
     * Takes ArrayList copies made by the caller, so the min, max and average are computed over a
     * fixed snapshot of the synchronized lists.
     */
    private fun logMspellCallTime(mspellTimes: ArrayList<Long>, mspellSynonymTimes: ArrayList<Long>): String {
        val str = "mspell call times: [NO synonym - min: [${mspellTimes.minOrNull()}], max: [${mspellTimes.maxOrNull()}], avg: [${mspellTimes.average()}]; " +
                "With synonym - min: [${mspellSynonymTimes.minOrNull()}], max: [${mspellSynonymTimes.maxOrNull()}], avg: [${mspellSynonymTimes.average()}]]"
        Logger.dlocal(TAG, str)
        return str
    }

    /**
     * The flag picks which pair of INPUTLOGIC stamps is measured and which list gets the result.
     * Only that pair is cleared, so a plain call and a synonym call can be timed at the same time.
     */
    private fun collectMspellCallTimes(hasCallWithSynonym: Boolean) {
        var timeForCall: Long
        if (hasCallWithSynonym) {
            timeForCall = timeStamps[Event.INPUTLOGIC_AFTER_CHECKTEXT_SYNONYM_CALL.ordinal] - timeStamps[Event.INPUTLOGIC_BEFORE_CHECKTEXT_SYNONYM_CALL.ordinal]
            mspellSynonymTimes.add(timeForCall)
            timeStamps[Event.INPUTLOGIC_AFTER_CHECKTEXT_SYNONYM_CALL.ordinal] = 0
            timeStamps[Event.INPUTLOGIC_BEFORE_CHECKTEXT_SYNONYM_CALL.ordinal] = 0
        } else {
            timeForCall = timeStamps[Event.INPUTLOGIC_AFTER_CHECKTEXT_CALL.ordinal] - timeStamps[Event.INPUTLOGIC_BEFORE_CHECKTEXT_CALL.ordinal]
            mspellTimes.add(timeForCall)
            timeStamps[Event.INPUTLOGIC_AFTER_CHECKTEXT_CALL.ordinal] = 0
            timeStamps[Event.INPUTLOGIC_BEFORE_CHECKTEXT_CALL.ordinal] = 0
        }
        Logger.dlocal(TAG, "time for mspell call: [${timeForCall}], synonym: [$hasCallWithSynonym]")
    }


    /**
     * Returns the live list that collectSuggestionStripLagTimes appends to.
     */
    fun getSuggestionStripLagTimes() = suggestionStripLagTimes

    /**
     * Records a lag only when both stamps are nonzero. If UPDATED arrives with no POST stamp,
     * nothing is stored and the UPDATED stamp stays until the next UPDATED overwrites it.
     */
    private fun collectSuggestionStripLagTimes() {
        if (timeStamps[Event.MAIN_THREAD_LAG_SUGGESTION_STRIP_UPDATED.ordinal] != 0L && timeStamps[Event.MAIN_THREAD_LAG_POST_UPDATE_SUGGESTION_STRIP.ordinal] != 0L) {
            val diff = timeStamps[Event.MAIN_THREAD_LAG_SUGGESTION_STRIP_UPDATED.ordinal] - timeStamps[Event.MAIN_THREAD_LAG_POST_UPDATE_SUGGESTION_STRIP.ordinal]
            suggestionStripLagTimes.add(diff)
            Logger.dlocal(TAG, "Lag for suggestion strip update: $diff")
            timeStamps[Event.MAIN_THREAD_LAG_SUGGESTION_STRIP_UPDATED.ordinal] = 0
            timeStamps[Event.MAIN_THREAD_LAG_POST_UPDATE_SUGGESTION_STRIP.ordinal] = 0
        }
    }

    /**
     * The flag only appears in the text. It comes from the session-end extra.
     */
    private fun logSuggestionStripLagTime(isPerformanceUpgrade: Boolean): String {
        val str = "suggestionStrip lag times: [performanceUpgrade: [${isPerformanceUpgrade}], " +
                "min: [${suggestionStripLagTimes.minOrNull()}], max: [${suggestionStripLagTimes.maxOrNull()}], avg: [${suggestionStripLagTimes.average()}]]"
        Logger.dlocal(TAG, str)
        return str
    }

    /**
     * When a session is sampled, the three summaries are joined into one string, sent through
     * FELoggerService at level "INFO", and logged locally.
     */
    private fun sendSessionEndPerformanceLog(isPerformanceUpgrade: Boolean) {
        // Only a sample of about one in 500 sessions is reported
        if (Random().nextInt(500) == 0) {
            val str = logPerKeyTime() + ", " + logMspellCallTime(ArrayList(mspellTimes), ArrayList(mspellSynonymTimes)) +
                    ", " + logSuggestionStripLagTime(isPerformanceUpgrade)
            FELoggerService.sendPerformanceLog(context, "INFO", str)
            Logger.dlocal(TAG, str)
        }
        // Clearing runs whether or not the session was sampled, so every session's statistics
        // start from empty lists.
        mspellTimes.clear()
        mspellSynonymTimes.clear()
        suggestionStripLagTimes.clear()
        keyTimes.clear()
    }

    @JvmOverloads
    fun onEvent(event: Event,
                extra: String = "") {
        Logger.dlocal(TAG, "Event: $event, extra: $extra")
        // Most branches only stamp the clock. The branches for END, AFTER, RETURN-style events and
        // RIC_SET_COMPOSING_TEXT also take the measurement. Only EVENT_MAX reaches the empty else.
        when (event) {
            Event.SWIPE_GESTURE_START -> {
                timeStamps[Event.SWIPE_GESTURE_START.ordinal] = System.currentTimeMillis()
            }
            Event.SWIPE_GESTURE_END -> {
                timeStamps[Event.SWIPE_GESTURE_END.ordinal] = System.currentTimeMillis()
            }
            Event.SWIPE_CALLING_MSPELL_PREDICT -> {
                timeStamps[Event.SWIPE_CALLING_MSPELL_PREDICT.ordinal] = System.currentTimeMillis()
            }
            Event.SWIPE_MSPELL_PREDICT_RETURN -> {
                timeStamps[Event.SWIPE_MSPELL_PREDICT_RETURN.ordinal] = System.currentTimeMillis()
            }
            Event.RIC_SET_COMPOSING_TEXT -> {
                timeStamps[Event.RIC_SET_COMPOSING_TEXT.ordinal] = System.currentTimeMillis()
                // The composing text doubles as the end of a swipe. The word must be stored before
                // logGestureTimes, which prints it and then resets it to "".
                swipeGestureWord = extra
                logGestureTimes()
            }
            Event.LATINIME_CREATE_START -> {
                timeStamps[Event.LATINIME_CREATE_START.ordinal] = System.currentTimeMillis()
            }
            Event.LATINIME_CREATE_END -> {
                timeStamps[Event.LATINIME_CREATE_END.ordinal] = System.currentTimeMillis()
                logLatinIMECreateTime()
            }
            Event.LATINIME_ONCODEINPUT_START -> {
                timeStamps[Event.LATINIME_ONCODEINPUT_START.ordinal] = System.currentTimeMillis()
            }
            Event.LATINIME_ONCODEINPUT_END -> {
                // The stamp must be written before the helper runs, because the helper reads it
                // and then clears it.
                timeStamps[Event.LATINIME_ONCODEINPUT_END.ordinal] = System.currentTimeMillis()
                monitorTypingOnCodeInput()
            }
            Event.RIC_COMMIT_CORRECTION -> {
                timeStamps[Event.RIC_COMMIT_CORRECTION.ordinal] = System.currentTimeMillis()
            }
            Event.RIC_COMMIT_COMPLETION -> {
                timeStamps[Event.RIC_COMMIT_COMPLETION.ordinal] = System.currentTimeMillis()
            }
            Event.RIC_SET_COMPOSING_REGION -> {
                timeStamps[Event.RIC_SET_COMPOSING_REGION.ordinal] = System.currentTimeMillis()
            }
            Event.RIC_COMMIT_TEXT -> {
                timeStamps[Event.RIC_COMMIT_TEXT.ordinal] = System.currentTimeMillis()
            }
            Event.RIC_DELETE_TEXT -> {
                timeStamps[Event.RIC_DELETE_TEXT.ordinal] = System.currentTimeMillis()
            }
            Event.RIC_SEND_KEY_EVENT -> {
                timeStamps[Event.RIC_SEND_KEY_EVENT.ordinal] = System.currentTimeMillis()
            }
            Event.INPUTLOGIC_MSPELL_CALL_TIMEOUT -> {
                handleMspellTimeout(extra)
            }
            Event.INPUTLOGIC_BEFORE_CHECKTEXT_CALL -> {
                timeStamps[Event.INPUTLOGIC_BEFORE_CHECKTEXT_CALL.ordinal] = System.currentTimeMillis()
            }
            Event.INPUTLOGIC_AFTER_CHECKTEXT_CALL -> {
                timeStamps[Event.INPUTLOGIC_AFTER_CHECKTEXT_CALL.ordinal] = System.currentTimeMillis()
                collectMspellCallTimes(false)
            }
            Event.INPUTLOGIC_BEFORE_CHECKTEXT_SYNONYM_CALL -> {
                timeStamps[Event.INPUTLOGIC_BEFORE_CHECKTEXT_SYNONYM_CALL.ordinal] = System.currentTimeMillis()
            }
            Event.INPUTLOGIC_AFTER_CHECKTEXT_SYNONYM_CALL -> {
                timeStamps[Event.INPUTLOGIC_AFTER_CHECKTEXT_SYNONYM_CALL.ordinal] = System.currentTimeMillis()
                collectMspellCallTimes(true)
            }
            Event.RIC_GET_EXTRACTED_TEXT_BEFORE -> {
                timeStamps[Event.RIC_GET_EXTRACTED_TEXT_BEFORE.ordinal] = System.currentTimeMillis()
            }
            Event.RIC_GET_EXTRACTED_TEXT_AFTER -> {
                timeStamps[Event.RIC_GET_EXTRACTED_TEXT_AFTER.ordinal] = System.currentTimeMillis()
                // This duration is only logged, not kept. Neither stamp is cleared, so a later
                // AFTER without a new BEFORE is measured from the old BEFORE.
                Logger.dlocal(
                    TAG,
                    "Time for text: [${timeStamps[Event.RIC_GET_EXTRACTED_TEXT_AFTER.ordinal] - timeStamps[Event.RIC_GET_EXTRACTED_TEXT_BEFORE.ordinal]}]"
                )


            }
            Event.LATINIME_SESSION_END -> {
                // String.toBoolean is true only for "true", ignoring case. The default "" and any
                // other text give false.
                sendSessionEndPerformanceLog(extra.toBoolean())
            }
            Event.LATINIME_CREATE_INPUT_VIEW_START -> {
                timeStamps[Event.LATINIME_CREATE_INPUT_VIEW_START.ordinal] = System.currentTimeMillis()
            }

            Event.LATINIME_CREATE_INPUT_VIEW_END -> {
                timeStamps[Event.LATINIME_CREATE_INPUT_VIEW_END.ordinal] = System.currentTimeMillis()
                logLatinIMECreateInputViewTime()
            }

            Event.LATINIME_START_INPUT_START -> {
                timeStamps[Event.LATINIME_START_INPUT_START.ordinal] = System.currentTimeMillis()
            }

            Event.LATINIME_START_INPUT_END -> {
                timeStamps[Event.LATINIME_START_INPUT_END.ordinal] = System.currentTimeMillis()
                logLatinIMEStartInputTime()
            }

            Event.LATINIME_START_INPUT_VIEW_START -> {
                timeStamps[Event.LATINIME_START_INPUT_VIEW_START.ordinal] = System.currentTimeMillis()
            }

            Event.LATINIME_START_INPUT_VIEW_END -> {
                timeStamps[Event.LATINIME_START_INPUT_VIEW_END.ordinal] = System.currentTimeMillis()
                logLatinIMEStartInputViewTime()
            }

            Event.MAIN_THREAD_LAG_POST_UPDATE_SUGGESTION_STRIP -> {
                timeStamps[Event.MAIN_THREAD_LAG_POST_UPDATE_SUGGESTION_STRIP.ordinal] = System.currentTimeMillis()
            }

            Event.MAIN_THREAD_LAG_SUGGESTION_STRIP_UPDATED -> {
                timeStamps[Event.MAIN_THREAD_LAG_SUGGESTION_STRIP_UPDATED.ordinal] = System.currentTimeMillis()
                collectSuggestionStripLagTimes()
            }

            else -> {

            }
        }
    }

    companion object {
        @Volatile
        private var sharedInstance: PerformanceMonitor? = null

        /**
         * Initialize the performance monitor to collect performance data
         */
        @JvmStatic
        fun init(context: Context): PerformanceMonitor {
            // Double-checked locking: the first read skips the lock once an instance exists, and
            // the second read inside the lock stops two threads from both creating one. Later
            // calls return the first instance and ignore their context.
            return sharedInstance ?: synchronized(this) {
                sharedInstance ?: PerformanceMonitor(context).also { sharedInstance = it }
            }
        }

        /**
         * Reading this before init has run throws NullPointerException instead of returning null.
         */
        @JvmStatic
        val instance: PerformanceMonitor
            get() = if (sharedInstance == null) {
                throw NullPointerException()
            } else sharedInstance!!
    }
}
