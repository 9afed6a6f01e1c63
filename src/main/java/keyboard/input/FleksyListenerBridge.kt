/*
 * Adapts the Fleksy engine's callbacks to the keyboard engine held in `listener`, in both
 * directions. Engine-driven text edits become composer actions. Suggestion, prediction, swipe,
 * dictionary and analytics callbacks update the suggestion panel, the top bar and the event bus.
 * Button presses are routed to keyboard, language and editor actions. The engine also pulls data
 * through this class: editor text and selection from the input connection, stored settings from
 * shared preferences, and external autocorrections and candidates from the custom dictionary
 * manager. Most callbacks reach their collaborators through `listener` on each call, and the only
 * state written here lives in those collaborators.
 */
package keyboard.input

import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedTextRequest
import app.dictionary2.CorrectionComparator
import app.dictionary2.CustomDictionaryManager
import co.quavinia.fleksy.core.bus.events.ActivityEvent
import co.quavinia.fleksy.core.bus.events.DictionaryEvent
import co.quavinia.fleksy.core.bus.events.EngineEvent
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.bus.events.PredictionEvent
import co.quavinia.fleksy.core.dictionary.Candidate
import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.dictionary.Correction
import co.quavinia.fleksy.core.engine.models.EngineEventsModel
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.prediction.model.PredictionContext
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import co.quavinia.fleksy.core.prediction.model.PredictionModelType
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logW
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.gnar.manager.GnarEventKey
import com.syntellia.fleksy.api.FLEditorState
import com.syntellia.fleksy.api.FLExternalACState
import com.syntellia.fleksy.api.FleksyListenerInterface
import keyboard.model.DictionaryChangeEvent
import keyboard.model.FieldAction
import keyboard.model.MessageType
import perf.PerfTracer
import suggestions.SuggestionsConfigurator
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

/**
 * Bridge between Fleksy's FleksyListenerInterface and the keyboard engine.
 */
class FleksyListenerBridge(
    val listener: KeyboardEngine,
) : FleksyListenerInterface(null, true) {
    /**
     * Builds the editor snapshot the engine asks for; with no input connection the returned state
     * keeps its defaults.
     */
    override fun onRequestEditorState(): FLEditorState {
        val editorState = FLEditorState()
        val inputConnection = listener.getServiceController().inputConnection

        var result: Triple<String, Int, Int>? = null
        if (inputConnection != null) {
            // Extracted text is preferred because it carries selection offsets directly; the
            // branch below rebuilds the same triple when the editor gives none.
            val extracted = inputConnection.getExtractedText(ExtractedTextRequest(), 0)
            if (extracted == null || extracted.text == null) {
                // Fallback: up to 100000 characters on each side of the cursor, and a missing side
                // becomes an empty string.
                val before =
                    inputConnection
                        .getTextBeforeCursor(100000, 0)
                        ?.toString() ?: ""
                val after =
                    inputConnection
                        .getTextAfterCursor(100000, 0)
                        ?.toString() ?: ""
                val selected = inputConnection.getSelectedText(0)
                // The selection is spliced between the before and after text, so the selection
                // indices cover it. With before "ab", after "cd" and selected "X", the text is
                // "abXcd" and the selection is 2..3. With no selection both ends equal
                // before.length.
                val sb = StringBuilder(before)
                var selectionStart = before.length
                var selectionEnd = selectionStart
                sb.append(after)
                if (selected != null && selected.isNotEmpty()) {
                    sb.insert(selectionStart, selected)
                    selectionStart = before.length
                    selectionEnd = selectionStart + selected.length
                }
                result = Triple(sb.toString(), selectionStart, selectionEnd)
            } else {
                val offset = extracted.startOffset
                // Pad the missing leading part so that the selection offsets stay absolute.
                if (offset > 0) {
                    // Example: startOffset 5, text "hi" and selectionStart 1 give "*****hi" with
                    // selectionStart 6, which matches the position in the full field.
                    val padding = CharArray(offset)
                    padding.fill('*')
                    val padded = String(padding) + extracted.text
                    extracted.text = padded
                }
                result =
                    Triple(
                        extracted.text.toString(),
                        extracted.selectionStart + offset,
                        extracted.selectionEnd + offset,
                    )
            }
        }

        // Copied only when a snapshot was built.
        result?.also {
            editorState.text = it.first
            editorState.selectionStart = it.second
            editorState.selectionEnd = it.third
        }
        return editorState
    }

    override fun onSetComposingRegion(
        start: Int,
        end: Int,
    ) {
        // The monitor records the region only while it is composing and the range is non-empty.
        // The composer is told in every case.
        listener.monitorManager.takeIf { it.composing && start < end }?.let {
            it.composingRange = Pair(start, end)
        }
        listener.configureComposer(SetComposingRegionAction(start, end))
    }

    override fun onChangeSelection(
        start: Int,
        end: Int,
    ) {
        listener.configureComposer(SetSelectionAction(start, end))
    }

    override fun onCommitText(text: String) {
        // The cursor position 1 passed with the text puts the cursor after it.
        listener.configureComposer(CommitTextAction(text, 1))
    }

    override fun onSetComposingText(
        text: String?,
        newCursorPosition: Int,
    ) {
        // A null composing text is ignored.
        if (text != null) {
            listener.configureComposer(SetComposingTextAction(text, newCursorPosition))
        }
    }

    /**
     * Reloads the panel's keys from the keyboard manager and clears the hover key and swipe trail,
     * so nothing from the old layout stays drawn. Nothing happens when no panel exists.
     */
    override fun onUpdateKeyboardUI() {
        with(listener.getKeyboardController().keyboardManager) {
            keyboardPanel?.apply {
                setKeys(this@with.getKeys())
                hoverKey = null
                swipeTrail.points.clear()
                invalidate()
            }
        }
    }

    /**
     * The language switch is tracked as a globe-icon tap before it runs. `next` chooses between
     * the next and previous language.
     */
    override fun onLanguageButtonPress(next: Boolean) {
        with(listener) {
            gnarTracker.trackEvent(Event.LanguageSwitchedEvent(Event.LanguageSwitchedEvent.Method.GLOBE_ICON_TAP))
            if (next) {
                getKeyboardController().languageManager.switchNext()
            } else {
                getKeyboardController().languageManager.switchPrevious()
            }
        }
    }

    override fun onMessageReceived(
        messageType: Int,
        message: String?,
    ) {
        listener.run {
            // The integer is mapped through `messageTypesByOrdinal`. An unmapped value gives null
            // and reaches the logging branch, as does any type not listed.
            when (val type = KeyboardEngine.messageTypesByOrdinal[messageType]) {
                MessageType.FLMessageType_EVENT ->
                    message?.let {
                        eventBus.engine.publish(EngineEvent.MessageReceived(it))
                    }
                // A backspace message is turned into a down/up delete key event instead of an edit
                // made here.
                MessageType.FLMessageType_BACKSPACE ->
                    KeyboardHelper.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL)
                // Spacebar state messages are accepted and ignored.
                MessageType.FLMessageType_SPACEBAR_STATE_PUNCTUATION, MessageType.FLMessageType_SPACEBAR_STATE_CLEAR ->
                    Unit
                // A null message is published as an empty string.
                MessageType.FLMessageType_AUTOCORRECT ->
                    eventBus.monitor.publish(MonitorEvent.AutoCorrectionApplied(message ?: ""))
                MessageType.FLMessageType_AUTOCORRECT_REVERT ->
                    eventBus.monitor.publish(MonitorEvent.AutoCorrectionReverted(message ?: ""))
                else ->
                    logW("onMessageReceived - $type [$messageType]: $message")
            }
        }
    }

    /**
     * Returns an empty identifier, and the stream callbacks further down also do nothing.
     */
    override fun onDidBeginDataCollectionStream(timestamp: Long): String = ""

    override fun onSwipeWord(
        word: String?,
        input: String?,
        start: Int,
        end: Int,
    ) {
        // A null word or input is published as an empty string. A monitor flush is scheduled after
        // every swipe.
        listener.run {
            eventBus.monitor.publish(
                MonitorEvent.SwipeInput(
                    word ?: "",
                    input ?: "",
                    start,
                    end,
                ),
            )
            monitorManager.scheduleFlush()
        }
    }

    override fun onSwipeRevert(word: String?) {
        listener.eventBus.monitor.publish(MonitorEvent.SwipeRevert(word ?: ""))
    }

    /**
     * Nothing happens unless both arrays are present.
     */
    override fun onReceiveCurrentWordPredictions(
        candidates: Array<String>?,
        scores: IntArray?,
    ) {
        candidates ?: return
        scores ?: return

        val listener = listener
        // zip stops at the shorter array, so unpaired entries are dropped. The integer paired with
        // each candidate is later looked up as its word type id.
        val pairs =
            scores.zip(candidates)
                .map { (score, candidate) ->
                    Pair(candidate, score)
                }

        // Throws if the service controller has no configuration.
        val (predictionTypes, showEnteredText) =
            with(listener.getServiceController().configuration!!.predictions) {
                predictionTypes to showEnteredText
            }

        // Returns before publishing anything when word predictions are not enabled.
        if (predictionTypes.none { it == PredictionModelType.WORD }) return

        with(listener.topBarManagerLazy.value) {
            pairs
                .map { (suggestion, wordType) ->
                    PredictionModel.Word(
                        suggestion,
                        PredictionWordType.findById(wordType),
                    )
                }
                .filterNot {
                    // Entered-text types are shown only when showEnteredText is set, and words
                    // whose id maps to UNKNOWN are always dropped.
                    when (it.type) {
                        PredictionWordType.ENTERED_TEXT,
                        PredictionWordType.ENTERED_TEXT_AUTO_CORRECTION,
                        -> !showEnteredText
                        PredictionWordType.UNKNOWN -> true
                        else -> false
                    }
                }
                .let {
                    updatePredictions(timeProvider.nanoTime(), it)
                }
            // Publishes the unfiltered pairs, so subscribers also see the entries removed from the
            // top bar.
            listener.eventBus.predictions.publish(PredictionEvent.CurrentWordPredictions(pairs))
        }
    }

    override fun onReportCorrectionCounts(
        language: String?,
        count0: Int,
        count1: Int,
        count2: Int,
        count3: Int,
        count4: Int,
        count5: Int,
        count6: Int,
    ) {
        // Throws if no configuration is set.
        val configuration = listener.getServiceController().configuration!!

        // Publishes only when analytics reporting is enabled and at least one of the seven counts
        // is positive. All zeros publishes nothing.
        if (configuration.privacy.reportAnalytics &&
            (count0 > 0 || count1 > 0 || count2 > 0 || count3 > 0 || count4 > 0 || count5 > 0 || count6 > 0)
        ) {
            listener.eventBus.engine.publish(
                EngineEvent.ReportAnalytics(
                    language,
                    count0,
                    count1,
                    count2,
                    count3,
                    count4,
                    count5,
                    count6,
                ),
            )
        }
    }

    override fun onReceiveSuggestions2D(suggests: Array<Array<String>>?) {
    }

    override fun onReceiveEmojiSuggestions(suggestions: Array<String>?) {
    }

    override fun onWillBeginDataCollectionStream(): Long = 0

    override fun onAddBytesToDataCollectionStream(
        id: Long,
        bytes: ByteArray?,
    ) {
    }

    override fun onEndDataCollectionStream(
        timestamp: Long,
        completed: Boolean,
        bytes: ByteArray?,
        word: String?,
    ) {
    }

    override fun onReportNoiseEstimation(
        source: String?,
        noiseLevel: Double,
        noiseVariance: Double,
    ) {
    }

    override fun onBeginPreferenceEdit() {
    }

    override fun onEndPreferenceEdit() {
    }

    /**
     * Dispatches on the engine's button type. Each branch returns true only where the shown code
     * handled the press itself: type 6, type 13 when the magic action reports true, type 3 when
     * the field action is search, and type 34 when a key with the id in `data` exists. All
     * unlisted types return false.
     */
    override fun onButtonPressed(
        buttonType: Int,
        data: Int,
    ): Boolean =
        with(listener) {
            when (buttonType) {
                5 -> {
                    getKeyboardController().eventBus.activity.publish(
                        ActivityEvent.KeyboardAction(ActivityEvent.KeyboardAction.ActionType.SPACEBAR),
                    )
                    false
                }
                6 -> {
                    with(getKeyboardController().keyboardManager) {
                        // The branch depends on how many backspaces the manager has counted.
                        // Counts 0 through 30 increment the count and send one engine backspace.
                        // Counts 31 through 40 take the second branch (30 is already caught by the
                        // first) and delete one character. Anything higher, or negative, deletes
                        // three.
                        when (backspaceCount) {
                            in 0..<31 -> {
                                ++backspaceCount
                                KeyboardHelper.backspace(0.0F)
                            }

                            in 30..<41 -> {
                                deleteCharacters(1)
                            }

                            else -> {
                                deleteCharacters(3)
                            }
                        }
                    }
                    true
                }
                13 -> {
                    // The icon label at position `data` is passed to the magic action. A null
                    // result counts as false.
                    getKeyboardController().handleMagicAction(getKeyboardController().keyboardManager.getIconLabelAt(data), true, null) ==
                        true
                }
                7 -> {
                    with(getKeyboardController()) {
                        // The emoji button is tracked and its counter is bumped before the
                        // expression panel opens.
                        gnarTracker.trackEvent(Event.EmojiButtonClickEvent())
                        gnarTracker.incrementCounter(GnarEventKey.EMOJI_COLLECTION_ACTIVATED_COUNT)
                        keyboardManager.showExpressionPanel()
                        false
                    }
                }
                25 -> {
                    getKeyboardController().languageManager.switchNext()
                    false
                }
                24 -> {
                    getKeyboardController().languageManager.switchPrevious()
                    false
                }
                3 -> {
                    with(getKeyboardController()) {
                        // The press triggers the search editor action only when the field's action
                        // is search. Otherwise it returns false and no editor action is sent.
                        val fieldAction = serviceControllerProvider.get().fieldAction
                        val result = fieldAction == FieldAction.FLFieldAction_SEARCH
                        if (result) {
                            serviceControllerProvider.get().inputConnection?.performEditorAction(EditorInfo.IME_ACTION_SEARCH)
                        }
                        result
                    }
                }
                19 -> {
                    getKeyboardController().onVoiceInputClicked()
                    false
                }
                34 -> {
                    // Sends the action value of the key whose id equals `data`. The result reports
                    // whether such a key was found.
                    getKeyboardController().keyboardManager.getKeys()
                        .find { it.id == data }
                        ?.also { KeyboardHelper.sendCharacter(it.actionValue) }
                        .let { it != null }
                }
                else -> false
            }
        }

    override fun onChangeButtonType(
        currentButtonType: Int,
        newButtonType: Int,
    ) {
        // Nothing to do when the type stays the same.
        if (currentButtonType == newButtonType) return
        // The labeled receiver allows the null check below to return from the whole method when no
        // panel exists.
        with(listener.getKeyboardController().keyboardManager.keyboardPanel) panel@{
            if (this == null) return
            // Retags every key of the old type, then redraws once.
            keys.filter { it.buttonType == currentButtonType }
                .forEach { it.buttonType = newButtonType }
            invalidate()
        }
    }

    override fun onReceiveSuggestions(
        suggestions: Array<String>,
        selectedIndex: Int,
        type: Int,
    ) {
        // The whole update is timed under one perf trace, and the trace is stopped after the
        // events are published.
        with(PerfTracer.start("LATINIME_SET_SUGGESTED_WORDS")) {
            with(listener) {
                with(suggestionsManager) {
                    when (type) {
                        // The clear type resets the panel to an empty, non-punctuation, non-typed
                        // state with index 0, and ignores the array passed in.
                        SuggestionsConfigurator.CLEAR_SUGGESTIONS_TYPE -> {
                            panel?.apply {
                                engineSuggestions = emptyArray()
                                firstIsTypedText = false
                                isPunctuation = false
                                selectSuggestion(0)
                            }
                        }
                        else ->
                            panel?.apply {
                                val punctuation = type == SuggestionsConfigurator.PUNCTUATION_SUGGESTIONS_TYPE
                                // The first suggestion is treated as typed text when the
                                // dictionary reports its word type as anything other than the DAWG
                                // type. An empty array gives false.
                                val entered =
                                    suggestions.firstOrNull()?.let {
                                        val engineId = apiManager.getDictionaryWordType(it)
                                        engineId != SuggestionsConfigurator.DAWG_WORD_TYPE
                                    } ?: false

                                engineSuggestions = suggestions
                                isPunctuation = punctuation
                                // Punctuation suggestions never mark the first entry as typed
                                // text.
                                firstIsTypedText = entered && !punctuation
                                selectSuggestion(selectedIndex)
                            }
                    }
                }
                // The top bar strategy and the event bus receive the suggestions for every type,
                // including the clear type.
                topBarManagerLazy.value
                    .apply {
                        strategy?.onSuggestionsChanged(suggestions.toList(), selectedIndex, type)
                    }
                listener.eventBus.predictions.publish(
                    PredictionEvent.Suggestions(
                        suggestions.asList(),
                        selectedIndex,
                        type,
                    ),
                )
            }
            stop()
        }
    }

    override fun onSelectedSuggestionChanged(selectedIndex: Int) {
        with(listener.suggestionsManager) {
            panel?.apply {
                // The panel slides only for non-punctuation suggestions, only when the index
                // differs from the one last recorded, and only while no dictionary message is
                // shown. The index is recorded either way.
                if (!isPunctuation && slideBackIndex != selectedIndex && !messageShown) {
                    slideTo(selectedIndex, 0L)
                }
                slideBackIndex = selectedIndex
                fadeSuggestions(1.0F)
                postInvalidate()
            }
        }
    }

    override fun onDictionaryModified(
        eventType: Int,
        word: String?,
    ) {
        with(listener) {
            // A null word ends the call before the event type is looked up.
            word ?: return
            // The integer is mapped through `dictionaryEventsByOrdinal`. Unknown values, and types
            // not listed, do nothing.
            when (KeyboardEngine.dictionaryEventsByOrdinal[eventType]) {
                DictionaryChangeEvent.FLDictionaryChangeEvent_REMOVE -> {
                    with(getKeyboardController()) {
                        suggestionsManager.panel?.apply {
                            // Shows the word-removed message and slides to -1, which the message
                            // check in onSelectedSuggestionChanged then relies on.
                            message = wordRemovedMessage
                            messageShown = true
                            slideTo(-1, 0L)
                        }
                        eventBus.dictionary.publish(DictionaryEvent.RemoveUserWord(word))
                    }
                }
                DictionaryChangeEvent.FLDictionaryChangeEvent_ADD -> {
                    with(getKeyboardController()) {
                        suggestionsManager.panel?.apply {
                            // Same panel handling as removal, but with the word-added message and
                            // an add event.
                            message = wordAddedMessage
                            messageShown = true
                            slideTo(-1, 0L)
                        }
                        eventBus.dictionary.publish(DictionaryEvent.AddUserWord(word))
                    }
                }
                DictionaryChangeEvent.FLDictionaryChangeEvent_WORD_AUTOLEARNED -> {
                    // Auto-learned words only publish an event, and the panel is left unchanged.
                    getKeyboardController().eventBus.dictionary.publish(DictionaryEvent.AutoLearnedWord(word))
                }
                else -> Unit
            }
        }
    }

    override fun onReceiveHighlightsSuggestions(
        text: String?,
        json: String?,
    ) {
        listener.run {
            // The prediction update runs only when JSON is present. The highlight event below is
            // published even when it is null.
            json?.let {
                // Throws if no configuration is set.
                val config = getServiceController().configuration!!
                val configPredictionTypes = config.predictions.predictionTypes
                // Parsed with gson into EngineEventsModel; malformed JSON makes fromJson throw.
                val eventModel =
                    gson.fromJson(it, EngineEventsModel::class.java)

                val emojiPrediction = config.features.emojiPrediction

                val predictions = mutableListOf<PredictionModel>()
                topBarManagerLazy.value.apply {
                    // Next-word predictions come first in the list, followed by emojis.
                    if (configPredictionTypes.any { it == PredictionModelType.WORD }) {
                        eventModel.nextWordList?.nextWordList?.also {
                            predictions +=
                                it.map { word ->
                                    PredictionModel.Word(word)
                                }
                        }
                    }
                    // Emoji predictions need both the EMOJI prediction type and the
                    // emojiPrediction feature flag.
                    if (configPredictionTypes.any { it == PredictionModelType.EMOJI } && emojiPrediction) {
                        eventModel.emojisList?.emojis?.also {
                            predictions +=
                                it.map { emoji ->
                                    PredictionModel.Emoji(emoji)
                                }
                        }
                    }
                    // Called even when both lists stayed empty.
                    updatePredictions(timeProvider.nanoTime(), predictions)
                }
            }
            listener.eventBus.predictions.publish(PredictionEvent.HighlightSuggestions(text, json))
        }
    }

    /**
     * Each batch edit edge is forwarded to the composer as its own action, under its own perf
     * trace.
     */
    override fun onBeginBatchEdit() {
        with(PerfTracer.start("LATINIME_ON_START_BATCH_INPUT")) {
            listener.configureComposer(BeginBatchEditAction)
            stop()
        }
    }

    override fun onEndBatchEdit() {
        with(PerfTracer.start("LATINIME_ON_END_BATCH_INPUT")) {
            listener.configureComposer(EndBatchEditAction)
            stop()
        }
    }

    /**
     * Appends a non-blank generic data payload to a log file under the manager's path in app
     * storage.
     */
    override fun onGenericData(data: String?) {
        data ?: return
        with(listener.genericDataManagerLazy.value) {
            if (logEvents) Log.i("GenericData", "Received generic data event:\n$data")
            // Storage is skipped when the manager is disabled, when the data is blank, or while
            // the context is device-protected storage. The logged reason follows that same order.
            if (!enabled || data.isBlank() || context.isDeviceProtectedStorage()) {
                if (logEvents) {
                    when {
                        !enabled -> Log.i("GenericData", "Skipping generic data storage: configuration disabled")
                        data.isBlank() -> Log.i("GenericData", "Skipping generic data storage: data is blank")
                        context.isDeviceProtectedStorage() -> Log.i("GenericData", "Skipping generic data storage: device is locked")
                    }
                }
                return
            }
            // The name uses seconds since the epoch and the version padded to 8 digits. For
            // example, 12345678 ms and version 42 give "logger_typing_12345_00000042.log".
            val file =
                File(
                    File(
                        context.filesDir,
                        path,
                    ),
                    "logger_typing_${timeProvider.currentTimeMillis().div(1000)}_${dataVersion.toString().padStart(8, '0')}.log",
                )
            // Incremented after the name is built, so later calls in the same second get different
            // files.
            ++dataVersion
            file.parentFile?.mkdirs()
            // Opened in append mode, so an existing file with the same name is extended instead of
            // replaced.
            FileOutputStream(file, true).use { stream ->
                stream.write(data.toByteArray())
            }
            if (logEvents) Log.i("GenericData", "Stored generic data to file: ${file.absolutePath}")
        }
    }

    /**
     * The get and put methods below map the engine's settings storage directly onto the listener's
     * SharedPreferences. Puts use apply(), which saves in the background.
     */
    override fun containsKey(key: String?): Boolean = listener.getSharedPreferences().contains(key)

    override fun getBoolean(
        key: String?,
        defaultValue: Boolean,
    ): Boolean = listener.getSharedPreferences().getBoolean(key, defaultValue)

    /**
     * Lets the custom dictionary replace the engine's autocorrection. The incoming state is
     * returned unchanged when the manager is not initialized or has no corrections.
     */
    override fun getExternalAC(state: FLExternalACState): FLExternalACState {
        val customDictionaryManager = listener.customDictionaryManagerLazy.value
        if (customDictionaryManager.configuration?.isInitialized != true) return state

        @Suppress("NAME_SHADOWING")
        val text = state.text
        // A missing context falls back to the text being corrected.
        val composition =
            CompositionState(
                text,
                state.context ?: text,
                state.composingStart,
                state.composingEnd,
            )
        val corrections =
            customDictionaryManager.autocorrectionStrategy?.onCorrectionsRequested(composition) ?: emptyList()
        // Throws if the manager has no analytics bridge.
        val analyticsBridge = customDictionaryManager.analyticsBridge!!
        when (corrections.size) {
            0 -> return state
            1 -> {
                val correction =
                    corrections[0].run {
                        // A single correction whose replacement is "?" is returned as "." over the
                        // same range. Any other single correction is returned as is.
                        if (replacement == "?") {
                            Correction(original, ".", start, end)
                        } else {
                            corrections.first()
                        }
                    }
                return FLExternalACState(
                    correction.replacement,
                    state.context,
                    correction.start,
                    correction.end,
                )
            }
        }
        // Merges all corrections into one; an invalid range aborts the merge with the first correction.
        val merged =
            run merge@{
                // Folds the sorted corrections pairwise into one correction spanning both ranges.
                // Example: context "teh cat sta" (length 11), with newAc 0..3 "teh"→"the" and
                // fleksyAc 8..11 "sta"→"sat", gives start 0, end max(3, 11, 11) = 11 and
                // correctedEnd 11 + 0 + 0 = 11. That yields Correction("teh cat sta", "the cat
                // sat", 0, 11).
                corrections.sortedWith(CorrectionComparator())
                    .reduce { newAc, fleksyAc ->
                        var canReduce = true

                        val contextLength = composition.context.length
                        // The start of the second correction and the end of the accumulated one
                        // must lie inside the context, and the context must be non-empty.
                        val startIsWrong = fleksyAc.start < 0 || fleksyAc.start >= contextLength
                        val endIsWrong = newAc.start < 0 || newAc.end < 0 || newAc.end > contextLength
                        if (startIsWrong || endIsWrong || contextLength <= 0) {
                            analyticsBridge.logE(
                                "potential error of substring start ${fleksyAc.start} contextLength $contextLength end ${newAc.end}",
                            )
                            canReduce = false
                        }

                        if (canReduce) {
                            if (newAc.start > newAc.end || fleksyAc.start > fleksyAc.end) {
                                analyticsBridge.logE(
                                    "potential error of replace start ${fleksyAc.start} correction.end ${fleksyAc.end} start ${newAc.start} end ${newAc.end}",
                                )
                                canReduce = false
                            }
                            if (canReduce) {
                                var text = composition.context
                                val start = min(newAc.start, fleksyAc.start)
                                // contextLength is part of the max, so the merged range always
                                // runs to the end of the context.
                                val end = max(max(newAc.end, fleksyAc.end), contextLength)
                                // Adds each replacement's length change to end, giving where the
                                // end of the range falls in the rewritten text.
                                val correctedEnd = end + (newAc.replacement.length - newAc.original.length) + (fleksyAc.replacement.length - fleksyAc.original.length)
                                if (newAc.end <= text.length) {
                                    // newAc is applied first. fleksyAc's range is then applied to
                                    // the text after that replacement.
                                    text = text.replaceRange(newAc.start, newAc.end, newAc.replacement)
                                } else {
                                    analyticsBridge.logE(
                                        "potential error of replaceRange accumulator.start ${newAc.start} accumulator.end ${newAc.end} text.length ${text.length}",
                                    )
                                }

                                if (fleksyAc.end <= text.length) {
                                    text = text.replaceRange(fleksyAc.start, fleksyAc.end, fleksyAc.replacement)
                                } else {
                                    analyticsBridge.logE(
                                        "potential error of replaceRange correction.start ${fleksyAc.start} correction.end ${fleksyAc.end} text.length ${text.length}",
                                    )
                                }

                                val textLength = text.length
                                // The substring calls below would go past the original or
                                // rewritten text, so the merge stops here.
                                if (end > contextLength || correctedEnd > textLength) {
                                    analyticsBridge.logE(
                                        "potential error of substring end $end contextLength $contextLength replacementOffset $correctedEnd",
                                    )
                                    canReduce = false
                                }

                                if (canReduce) {
                                    try {
                                        // The merged correction becomes the accumulator for the
                                        // next pair.
                                        return@reduce Correction(
                                            text = composition.context.substring(start, end),
                                            correction = text.substring(start, correctedEnd),
                                            start = start,
                                            end = end,
                                        )
                                    } catch (kex: StringIndexOutOfBoundsException) {
                                        (analyticsBridge.sink as Crashlytics).recordException(kex)
                                    }
                                }
                            }
                        }
                        // Any failed check ends the merge with the first correction in the
                        // unsorted list.
                        if (!canReduce) return@merge corrections.first()
                        // Reached only after a caught index exception. The unsorted first
                        // correction becomes the accumulator and reduction continues.
                        corrections.first()
                    }
            }
        // The original context is kept, while the replacement and range come from the merge.
        return FLExternalACState(
            merged.replacement,
            state.context,
            merged.start,
            merged.end,
        )
    }

    override fun getFloat(
        key: String?,
        defaultValue: Float,
    ): Float = listener.getSharedPreferences().getFloat(key, defaultValue)

    override fun getInt(
        key: String?,
        defaultValue: Int,
    ): Int = listener.getSharedPreferences().getInt(key, defaultValue)

    override fun getLong(
        key: String?,
        defaultValue: Long,
    ): Long = listener.getSharedPreferences().getLong(key, defaultValue)

    override fun getString(
        key: String?,
        defValue: String,
    ): String? = listener.getSharedPreferences().getString(key, defValue)

    /**
     * Blank or null words are ignored. The strategy is told only when the manager is initialized
     * and has a locale.
     */
    override fun ignoreCorrection(word: String?) {
        if (word == null || word.isBlank()) return

        with(listener.customDictionaryManagerLazy.value) {
            val correctionStrategy = autocorrectionStrategy
            if (configuration?.isInitialized == true) {
                locale?.also {
                    correctionStrategy?.onIgnoreCorrection(it, word)
                }
            }
        }
    }

    override fun onChangeKeyboardLayout(layout: Int) {
        listener.getKeyboardController().keyboardManager.switchKeyboard(layout)
    }

    /**
     * Inputting text becomes a secondary composing highlight, and converting text below becomes a
     * primary one. Null text is dropped in both.
     */
    override fun onSetInputtingText(
        text: String?,
        newCursorPosition: Int,
    ) {
        text?.also {
            listener.configureComposer(ApplyComposingHighlightSecondary(it, newCursorPosition))
        }
    }

    override fun onSetConvertingText(
        text: String?,
        newCursorPosition: Int,
    ) {
        text?.also {
            listener.configureComposer(ApplyComposingHighlightPrimary(it, newCursorPosition))
        }
    }

    /**
     * Null text is not spoken. `interrupt` is passed on to the TTS manager unchanged.
     */
    override fun onSpeak(
        text: String?,
        interrupt: Boolean,
    ) {
        val listener = listener
        text?.also {
            listener.ttsManager.speak(it, interrupt)
        }
    }

    override fun putBoolean(
        key: String?,
        value: Boolean,
    ) {
        listener.getSharedPreferences().edit().putBoolean(key, value).apply()
    }

    override fun putFloat(
        key: String?,
        value: Float,
    ) {
        listener.getSharedPreferences().edit().putFloat(key, value).apply()
    }

    override fun putInt(
        key: String?,
        value: Int,
    ) {
        listener.getSharedPreferences().edit().putInt(key, value).apply()
    }

    override fun putLong(
        key: String?,
        value: Long,
    ) {
        listener.getSharedPreferences().edit().putLong(key, value).apply()
    }

    override fun putString(
        key: String?,
        value: String?,
    ) {
        listener.getSharedPreferences().edit().putString(key, value).apply()
    }

    override fun removeKey(key: String?) {
        listener.getSharedPreferences().edit().remove(key).apply()
    }

    /**
     * SDK exception messages are forwarded to the engine event bus, including a null message.
     */
    override fun trackSDKException(message: String?) {
        listener.eventBus.engine.publish(EngineEvent.Exception(message))
    }

    /**
     * Asks the custom dictionary manager's strategies for candidates for the current composition
     * and shows them in the top bar.
     */
    override fun updateExternalCandidates(state: FLExternalACState) {
        with(listener) {
            with(customDictionaryManagerLazy.value) {
                @Suppress("NAME_SHADOWING")
                val text = state.text
                val composition =
                    CompositionState(
                        text,
                        state.context ?: text,
                        state.composingStart,
                        state.composingEnd,
                    )
                // Taken before the candidates are computed, so the update timestamp covers the
                // strategy's work. Throws if the manager has no time provider.
                val start = timeProvider!!.nanoTime()
                if (configuration?.isInitialized == true) {
                    if (topBarManager.predictionsEnabled) {
                        // The display trace is started only when the top bar has predictions
                        // enabled.
                        performanceMonitor.startTrace("PREDICTIONS_DISPLAY")
                    }
                    val candidates = predictionsStrategy?.onCandidatesRequested(composition) ?: emptyList()
                    topBarManager.updatePredictions(
                        start,
                        candidates.map { candidate ->
                            val context =
                                candidate.candidateContext?.let {
                                    PredictionContext(it.context, it.start, it.end)
                                }
                            // Emoji candidates become emoji models. All other types are looked up
                            // in candidateWordTypes, and unmapped types become UNKNOWN words.
                            when (candidate.type) {
                                Candidate.CandidateType.SUGGESTION_EMOJI ->
                                    PredictionModel.Emoji(
                                        candidate.text,
                                        context,
                                        candidate.title,
                                        candidate.isSwipeEmoji,
                                    )
                                else ->
                                    PredictionModel.Word(
                                        candidate.text,
                                        CustomDictionaryManager.candidateWordTypes[candidate.type]
                                            ?: PredictionWordType.UNKNOWN,
                                        context,
                                        candidate.title,
                                    )
                            }
                        },
                    )
                    performanceMonitor.stopTrace("SUGGESTION_STRIP_UPDATE")
                }
                // The synonyms strategy receives the same composition, again only once the manager
                // is initialized.
                if (configuration?.isInitialized == true) {
                    synonymsStrategy?.onCompositionState(composition)
                }
            }
        }
    }
}
