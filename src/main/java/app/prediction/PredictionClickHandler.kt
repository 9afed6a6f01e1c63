/*
 * Handles taps on the prediction bar. A tapped word, emoji or synonym is written into the text
 * through the keyboard engine. When the prediction has a context, the engine replaces that span;
 * otherwise the text is pressed in at the cursor. Each tap is then announced on the event bus, a
 * text-monitor flush is scheduled and key-tap feedback is played. Engine session failures are
 * caught and reported to crash reporting instead of propagating. updatePredictions separately
 * accepts prediction lists in request-time order and passes them to the current strategy.
 */
package app.prediction

import app.actions.PredictionActionListener
import app.feedback.FeedbackController
import app.keyboard.engine.KeyboardEngine
import app.keyboard.engine.SessionException
import app.speech.TtsManager
import co.quavinia.fleksy.core.api.PressPosition
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.ActivityEvent
import co.quavinia.fleksy.core.bus.events.DictionaryEvent
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.prediction.model.PredictionContext
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import co.quavinia.fleksy.core.prediction.strategy.PredictionListener
import co.quavinia.fleksy.core.prediction.strategy.PredictionStrategy
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logV
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.utils.TimeProvider
import keyboard.input.ExtractedTextMonitor

class PredictionClickHandler(
    private val apiManager: KeyboardEngine,
    private val feedbackManager: FeedbackController,
    private val eventBus: EventBus,
    private val ttsManager: TtsManager,
    private val monitorManager: ExtractedTextMonitor,
    private val crashlytics: Crashlytics,
    timeProvider: DefaultTimeProvider,
) : PredictionListener, PredictionActionListener {

    val timeProvider: TimeProvider = timeProvider

    /**
     * Receives accepted lists from updatePredictions; while null, lists are still stored but
     * nothing is notified.
     */
    var strategy: PredictionStrategy? = null

    /**
     * Last list accepted while predictions were enabled.
     */
    var predictions: List<PredictionModel> = emptyList()

    /**
     * Request time of the last accepted list; it starts at 0, so the first non-negative request
     * time is accepted.
     */
    var lastRequestTime: Long = 0
    /**
     * When false, updatePredictions drops lists without storing them or advancing lastRequestTime.
     */
    var predictionsEnabled: Boolean = true

    /**
     * Sends the whole string through sendCharacter, with no prediction bookkeeping.
     */
    override fun onCommitText(text: String) {
        apiManager.sendCharacter(text)
    }

    /**
     * Replaces the context span from start to end with text through the engine. A SessionException
     * is swallowed after its details are recorded, so callers go on with their bookkeeping even
     * when the edit failed.
     */
    private fun sendPrediction(
        text: String,
        context: PredictionContext,
        isApplySuggestion: Boolean = false,
        requestCandidates: Boolean = true,
    ) {
        try {
            apiManager.replaceText(
                context = context.context,
                text = text,
                start = context.start,
                end = context.end,
                requestCandidates = requestCandidates,
                applySuggestion = isApplySuggestion,
            )
        } catch (e: SessionException) {
            // Records only lengths, positions and flags, not the text itself.
            crashlytics.setCustomKeys(
                Crashlytics.Key.PREDICTION_LENGTH to text.length,
                Crashlytics.Key.PREDICTION_CONTEXT_LENGTH to context.context.length,
                Crashlytics.Key.PREDICTION_CONTEXT_START to context.start,
                Crashlytics.Key.PREDICTION_CONTEXT_END to context.end,
                Crashlytics.Key.PREDICTION_REQUEST_CANDIDATES to requestCandidates,
                Crashlytics.Key.PREDICTION_IS_APPLY_SUGGESTION to isApplySuggestion,
            )
            crashlytics.recordException(e)
        }
    }

    override fun emojiClicked(emoji: PredictionModel.Emoji) {
        // Without a context, the emoji is inserted with no press position.
        emoji.context?.let { context ->
            sendPrediction(emoji.content, context)
        } ?: apiManager.onTextPress(emoji.content, null)
        // Runs whether or not the edit succeeded, because sendPrediction swallows session errors.
        recordEmojiSelection(emoji)
    }

    override fun emojiClickedWithPosition(
        emoji: PredictionModel.Emoji,
        pressPosition: PressPosition,
    ) {
        emoji.context?.let { context ->
            sendPrediction(emoji.content, context)
        } ?: apiManager.onTextPress(emoji.content, pressPosition)
        recordEmojiSelection(emoji)
    }

    fun recordEmojiSelection(emoji: PredictionModel.Emoji) {
        // Unlike recordWordSelection, nothing is spoken here and no dictionary update happens.
        eventBus.monitor.publish(MonitorEvent.TopBarInput)
        monitorManager.scheduleFlush()
        eventBus.activity.publish(ActivityEvent.Prediction.Emoji(emoji.content, emoji.isSwipeEmoji))
        feedbackManager.onKeyTap()
    }

    fun recordWordSelection(word: PredictionModel.Word) {
        eventBus.monitor.publish(MonitorEvent.TopBarInput)
        monitorManager.scheduleFlush()
        // A word without a context is reported with start and end both 0.
        eventBus.activity.publish(
            ActivityEvent.Prediction.Word(
                word = word.content,
                start = word.context?.start ?: 0,
                end = word.context?.end ?: 0,
                type = word.type,
            )
        )
        ttsManager.speak(word.content, false)
        feedbackManager.onKeyTap()

        // A word of type ENTERED_TEXT is passed to removeWord and then published as a user word to
        // add to the dictionary.
        if (word.type == PredictionWordType.ENTERED_TEXT) {
            apiManager.removeWord(word.content)
            eventBus.dictionary.publish(DictionaryEvent.AddUserWord(word.content))
        }
    }

    override fun synonymClicked(
        synonym: String,
        state: CompositionState,
        requestCandidates: Boolean,
    ) {
        // Speech, feedback and monitoring below still run if this engine call fails.
        try {
            apiManager.onSynonymPress(
                context = state.context,
                suggestion = synonym,
                start = state.start,
                end = state.end,
                requestCandidates = requestCandidates,
            )
        } catch (e: SessionException) {
            crashlytics.setCustomKeys(
                Crashlytics.Key.SYNONYM_LENGTH to synonym.length,
                Crashlytics.Key.SYNONYM_COMPOSITION_CONTEXT_LENGTH to state.context.length,
                Crashlytics.Key.SYNONYM_COMPOSITION_TEXT_LENGTH to state.text.length,
                Crashlytics.Key.SYNONYM_COMPOSITION_START to state.start,
                Crashlytics.Key.SYNONYM_COMPOSITION_END to state.end,
                Crashlytics.Key.SYNONYM_REQUEST_CANDIDATES to requestCandidates,
            )
            crashlytics.recordException(e)
        }

        ttsManager.speak(synonym, false)
        feedbackManager.onKeyTap()
        eventBus.monitor.publish(MonitorEvent.SynonymInput)
        monitorManager.scheduleFlush()
    }


    /**
     * Only this path passes isApplySuggestion as true; wordClickedWithPosition uses the default
     * false.
     */
    override fun wordClicked(nextWord: PredictionModel.Word) {
        nextWord.context?.let { context ->
            sendPrediction(
                text = nextWord.content,
                context = context,
                isApplySuggestion = true,
            )
        } ?: apiManager.onTextPress(nextWord.content, null)
        recordWordSelection(nextWord)
    }

    override fun wordClickedWithPosition(nextWord: PredictionModel.Word, pressPosition: PressPosition) {
        nextWord.context?.let { context ->
            sendPrediction(nextWord.content, context)
        } ?: apiManager.onTextPress(nextWord.content, pressPosition)
        recordWordSelection(nextWord)
    }


    // Results of requests older than the last applied one are ignored.
    fun updatePredictions(
        requestTime: Long,
        newPredictions: List<PredictionModel>
    ) {
        logV("Checking requestTime: $requestTime - lastRequestTime ${lastRequestTime} < 0 ${requestTime - lastRequestTime < 0} ")
        // Uses the difference, so an equal time is accepted again. For example, with
        // lastRequestTime 100, request 99 gives -1 and is dropped, while request 100 gives 0 and
        // goes on.
        if ((requestTime - lastRequestTime) < 0) return

        if (predictionsEnabled) {
            // The strategy is notified before the list is stored, so during the call predictions
            // still holds the previous list.
            strategy?.onPredictionsChanged(newPredictions)
            predictions = newPredictions
            lastRequestTime = requestTime
        }
    }
}
