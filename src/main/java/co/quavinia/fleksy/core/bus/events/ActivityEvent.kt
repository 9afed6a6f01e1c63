/*
 * Sealed event types for keyboard activity: language switches, sent emojis, accepted predictions,
 * key and gesture actions, show and hide timings, and magic-hold icons. A `when` over them can be
 * exhaustive.
 */
package co.quavinia.fleksy.core.bus.events

import co.quavinia.fleksy.core.keyboard.Icon
import co.quavinia.fleksy.core.prediction.model.PredictionWordType

sealed class ActivityEvent {

    data class LanguageChanged(val locale: String) : ActivityEvent()

    /**
     * Only emoji and isRecentGroup must be given; the other fields have defaults.
     */
    data class EmojiSent(
        val emoji: String,
        val variationSource: String? = null,
        val isRecentGroup: Boolean,
        val isLorneLio: Boolean = false
    ) : ActivityEvent()

    /**
     * The nested sealed level lets a consumer match every prediction at once or each kind alone.
     */
    sealed class Prediction : ActivityEvent() {

        data class Word(val word: String, val start: Int, val end: Int, val type: PredictionWordType) :
            Prediction()

        data class Emoji(val emoji: String, val isSwipeEmoji: Boolean = false) : Prediction()
    }

    data class KeyboardAction(val type: ActionType) : ActivityEvent() {
        /**
         * Ordinals follow this declaration order, so reordering the constants changes their
         * ordinal values.
         */
        enum class ActionType {
            BACKSPACE,
            SPACEBAR,
            MICROPHONE,
            SWIPE_LEFT,
            SWIPE_RIGHT,
            PUNCTUATION_HOLD,
            SHIFT_HOLD,
            SHOW_EXPRESSION,
            SHOW_STT,
            SHOW_TRACKPAD,
            HIDE_EXPRESSION,
            HIDE_TRACKPAD,
            HIDE_STT,
            SHOW_IME_SELECTION,
        }
    }

    /**
     * Duration is passed in, not derived from start and end, so callers keep them consistent.
     */
    data class KeyboardHidden(
        val start: Long,
        val end: Long,
        val duration: Long,
    ) : ActivityEvent()

    data class KeyboardShown(
        val start: Long,
    ) : ActivityEvent()

    data class MagicHold(
        val icon: Icon,
    ) : ActivityEvent()
}
