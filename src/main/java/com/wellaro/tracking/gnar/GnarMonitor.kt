/*
 * Turns keyboard bus events into session counters on a GnarTracker. Construction subscribes six
 * handlers to the bus's activity and monitor streams, so counting starts as soon as the object
 * exists. Each handler filters for its own event types and picks an English or non-English counter
 * key from the language manager at the moment the event arrives. Prediction taps are classified by
 * word type and by how much text they replace, and character counters take signed deltas so
 * reverts and deletions subtract. The owner calls onSessionStart and onSessionEnd around a typing
 * session, and calls trackSynonymTap directly when a synonym is chosen.
 */
package com.wellaro.tracking.gnar

import app.dialect.DialectState
import app.language.LanguageManager
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.ActivityEvent
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import com.wellaro.infra.ext.logV
import com.wellaro.infra.ext.logW
import com.wellaro.tracking.gnar.manager.GnarEventKey
import com.wellaro.tracking.gnar.util.containsPunctuations
import com.wellaro.tracking.gnar.util.isMultiword

class GnarMonitor(
    private val gnarTracker: GnarTracker,
    private val languagesManager: LanguageManager,
    private val editorAssistance: DialectState,
    eventBus: EventBus,
) {

    /**
     * No subscription handle is kept, so handlers stay registered for as long as the bus holds
     * them; two instances sharing a bus and tracker would count every event twice.
     */
    init {
        monitorTextCorrections(eventBus)
        monitorPredictionChosen(eventBus)
        monitorEmoji(eventBus)
        monitorTextChanges(eventBus)
        monitorInputTouches(eventBus)
        monitorSwipes(eventBus)
    }

    /**
     * Only trackSuggestion calls this, for taps that insert text without replacing any.
     */
    private fun incrementPredictionTapsCount(english: Boolean) {
        val key = when (english) {
            true -> GnarEventKey.PREDICTION_TAPS_COUNT
            else -> GnarEventKey.PREDICTION_TAPS_COUNT_NON_ENGLISH
        }

        gnarTracker.incrementCounter(key)
    }

    /**
     * Sends the end-of-session event tagged with the default language rather than the current one,
     * and only then calls the tracker's onSessionEnd; the suspension comes from trackSessionEnd.
     */
    suspend fun onSessionEnd() {
        val language = languagesManager.getDefaultLanguage()
        gnarTracker.trackSessionEnd(language)
        gnarTracker.onSessionEnd()
    }

    fun onSessionStart(
        receiverPackageName: CharSequence?,
        thirdPartyCounter: Int,
    ) {
        gnarTracker.onSessionStart(receiverPackageName, thirdPartyCounter)
    }

    private fun monitorEmoji(bus: EventBus) {
        // Nothing is counted unless editorAssistance is both ready and supported when the event
        // arrives; events skipped here are not counted later.
        bus.activity.subscribe { event ->
            if (editorAssistance.isReady() && editorAssistance.isSupported()) {
                when (event) {
                    is ActivityEvent.EmojiSent -> {
                        // A true isLorneLio sends the emoji to the search-results counter; any
                        // other sent emoji counts as a collection use, and also as a recent-group
                        // use when isRecentGroup is set.
                        if (event.isLorneLio) {
                            gnarTracker.incrementCounter(GnarEventKey.EMOJI_SEARCH_RESULTS_USED_COUNT)
                        } else {
                            gnarTracker.incrementCounter(GnarEventKey.EMOJI_COLLECTION_USED_COUNT)

                            if (event.isRecentGroup) {
                                gnarTracker.incrementCounter(GnarEventKey.EMOJI_KEYBOARD_RECENT_GROUP_USED_COUNT)
                            }
                        }
                    }
                    is ActivityEvent.KeyboardAction -> {
                        if (event.type == ActivityEvent.KeyboardAction.ActionType.SHOW_EXPRESSION) {
                            gnarTracker.incrementCounter(GnarEventKey.EMOJI_COLLECTION_ACTIVATED_COUNT)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun monitorInputTouches(bus: EventBus) {
        bus.monitor.subscribe { event ->
            if (event is MonitorEvent.InputTouch) {
                // Language is read per touch, so switching language mid-session splits touches
                // between the two counters.
                if (languagesManager.isEnglish) {
                    gnarTracker.incrementCounter(GnarEventKey.INPUT_TOUCHES_COUNT_ENGLISH)
                } else {
                    gnarTracker.incrementCounter(GnarEventKey.INPUT_TOUCHES_COUNT_NON_ENGLISH)
                }
            }
        }
    }

    private fun monitorPredictionChosen(bus: EventBus) {
        bus.activity.subscribe { event ->
            if (event is ActivityEvent.Prediction) {
                // Read once per prediction and passed down; emoji predictions ignore it and use a
                // single counter.
                val isEnglish = languagesManager.isEnglish
                when (event) {
                    is ActivityEvent.Prediction.Word -> trackWord(event, isEnglish)
                    is ActivityEvent.Prediction.Emoji -> trackEmoji(event)
                }
            }
        }
    }

    private fun monitorSwipes(bus: EventBus) {
        bus.monitor.subscribe { event ->
            when (event) {
                is MonitorEvent.SwipeInput -> {
                    if (languagesManager.isEnglish) {
                        gnarTracker.incrementCounter(GnarEventKey.SWIPE_WORDS_COUNT)
                        // A swiped word adds its length, so swiping "hello" adds 5 characters; the
                        // SwipeRevert branch subtracts the same length, while the word and revert
                        // counts both stay raised.
                        gnarTracker.incrementCounter(GnarEventKey.SWIPE_CHARS_COUNT, event.text.length)
                    } else {
                        gnarTracker.incrementCounter(GnarEventKey.SWIPE_WORDS_COUNT_NON_ENGLISH)
                        gnarTracker.incrementCounter(GnarEventKey.SWIPE_CHARS_COUNT_NON_ENGLISH, event.text.length)
                    }
                }
                is MonitorEvent.SwipeRevert -> {
                    if (languagesManager.isEnglish) {
                        gnarTracker.incrementCounter(GnarEventKey.SWIPE_REVERTS_COUNT)
                        gnarTracker.incrementCounter(GnarEventKey.SWIPE_CHARS_COUNT, -event.text.length)
                    } else {
                        gnarTracker.incrementCounter(GnarEventKey.SWIPE_REVERTS_COUNT_NON_ENGLISH)
                        gnarTracker.incrementCounter(GnarEventKey.SWIPE_CHARS_COUNT_NON_ENGLISH, -event.text.length)
                    }
                }
                else -> {}
            }
        }
    }

    private fun monitorTextChanges(bus: EventBus) {
        bus.monitor.subscribe { event ->
            if (event is MonitorEvent.TextExtraction && !event.isStartInput) {
                val key = when (languagesManager.isEnglish) {
                    true -> GnarEventKey.TYPED_CHARS_COUNT
                    else -> GnarEventKey.TYPED_CHARS_COUNT_NON_ENGLISH
                }

                // Signed delta from the previous text: "hell" to "hello" adds 1, while deleting
                // "hello" down to "he" adds -3 and lowers the counter.
                gnarTracker.incrementCounter(key, event.text.length - event.lastText.length)
            }
        }
    }

    private fun monitorTextCorrections(bus: EventBus) {
        bus.monitor.subscribe { event ->
            logV("counter $event en=${languagesManager.isEnglish}")
            when (event) {
                is MonitorEvent.AutoCorrectionApplied -> {
                    val key = when (languagesManager.isEnglish) {
                        true -> GnarEventKey.AUTOCORRECT_TRIGGER_COUNT
                        else -> GnarEventKey.AUTOCORRECT_TRIGGER_COUNT_NON_ENGLISH
                    }

                    gnarTracker.incrementCounter(key)
                }
                is MonitorEvent.AutoCorrectionReverted -> {
                    val key = when (languagesManager.isEnglish) {
                        true -> GnarEventKey.AUTOCORRECT_REVERT_COUNT
                        else -> GnarEventKey.AUTOCORRECT_REVERT_COUNT_NON_ENGLISH
                    }

                    gnarTracker.incrementCounter(key)
                }
                is MonitorEvent.AutoCorrectionSuggested -> {
                    // not tracked
                }
                else -> {}
            }
        }
    }

    /**
     * Shared by suggestion taps and synonym taps, so both feed the same completions counter.
     */
    private fun trackCompletionTap(english: Boolean) {
        val key = when (english) {
            true -> GnarEventKey.COMPLETIONS_TAP_COUNT
            else -> GnarEventKey.COMPLETIONS_TAP_COUNT_NON_ENGLISH
        }
        gnarTracker.incrementCounter(key)
    }

    /**
     * Public entry point that is not driven by the bus; each synonym tap also counts as a
     * completion tap in the language active at call time.
     */
    fun trackSynonymTap(index: Int) {
        trackCompletionTap(languagesManager.isEnglish)

        gnarTracker.incrementCounter(GnarEventKey.SYNONYMS_TAP_COUNT)

        // Indices 0..2 are the top three synonyms
        if (index <= 2) gnarTracker.incrementCounter(GnarEventKey.SYNONYMS_TAP_TOP_3_COUNT)
    }

    /**
     * Emoji predictions have no English/non-English split; a swipe emoji tap raises both counters
     * here.
     */
    private fun trackEmoji(emoji: ActivityEvent.Prediction.Emoji) {
        gnarTracker.incrementCounter(GnarEventKey.EMOJI_COMPLETIONS_TAP_COUNT)

        if (emoji.isSwipeEmoji) {
            gnarTracker.incrementCounter(GnarEventKey.SWIPE_EMOJI_TAP_COUNT)
        }
    }

    private fun trackSuggestion(word: ActivityEvent.Prediction.Word, english: Boolean) {
        trackCompletionTap(english)

        // Categories are not exclusive: one tap can raise the one-word, multiword and punctuation
        // counters together, and basic is counted only when none of them applied.
        var basic = true

        // An empty range, for example start = end = 12, means the word is inserted at the cursor
        // without replacing typed text.
        if (word.start == word.end) {
            // Prediction taps that do not replace any text count towards the prediction taps;
            // they may still also count as multiword or punctuation completions below
            incrementPredictionTapsCount(english)
            gnarTracker.incrementCounter(GnarEventKey.ONE_WORD_PREDICTION_TAP_COUNT)
            basic = false
        }

        if (word.word.isMultiword()) {
            gnarTracker.incrementCounter(GnarEventKey.MULTI_WORD_COMPLETIONS_TAP_COUNT)
            basic = false
        }

        if (word.word.containsPunctuations()) {
            gnarTracker.incrementCounter(GnarEventKey.PUNCTUATION_COMPLETIONS_TAP_COUNT)
            basic = false
        }

        if (basic) {
            // The suggestion just completes the current word
            gnarTracker.incrementCounter(GnarEventKey.BASIC_COMPLETION_TAP_COUNT)
        }
    }

    private fun trackSwipeAlternate(word: ActivityEvent.Prediction.Word, english: Boolean) {
        // Characters added by putting the alternate over the replaced range: "car" at 4..7
        // replaced by "cars" gives 4 - (7 - 4) = 1, and a shorter alternate gives a negative
        // delta.
        val charDelta = word.word.length - (word.end - word.start)
        if (english) {
            gnarTracker.incrementCounter(GnarEventKey.SWIPE_REPLACE_COUNT)
            gnarTracker.incrementCounter(GnarEventKey.SWIPE_CHARS_COUNT, charDelta)
        } else {
            gnarTracker.incrementCounter(GnarEventKey.SWIPE_REPLACE_COUNT_NON_ENGLISH)
            gnarTracker.incrementCounter(GnarEventKey.SWIPE_CHARS_COUNT_NON_ENGLISH, charDelta)
        }
    }

    private fun trackWord(word: ActivityEvent.Prediction.Word, english: Boolean) {
        logV("counter $word $english")
        // ENTERED_TEXT is classified the same way as SUGGESTION; the last group is only logged at
        // warning level and changes no counter.
        when (word.type) {
            PredictionWordType.ENTERED_TEXT,
            PredictionWordType.SUGGESTION,
            -> trackSuggestion(word, english)
            PredictionWordType.SWIPE_ALTERNATE -> trackSwipeAlternate(word, english)
            PredictionWordType.EMOJI,
            PredictionWordType.UNKNOWN,
            PredictionWordType.AUTO_CORRECTION,
            PredictionWordType.ENTERED_TEXT_AUTO_CORRECTION,
            -> logW("not tracked: ${word.type}")
        }
    }
}
