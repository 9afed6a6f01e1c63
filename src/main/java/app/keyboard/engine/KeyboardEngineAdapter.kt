/*
 * Adapts the keyboard engine interface onto the Fleksy API held by a session manager wrapper.
 * Almost every call forwards to wrapper.fleksyApi, and when that is null it does nothing or
 * returns a neutral default: 0, false, an empty array, an empty string or null. Static
 * language-pack queries call FleksyAPI directly, but only while wrapper.ready is true. The session
 * methods updateConfiguration, setupDimensions and restartSession write the wrapper's shared state
 * (ready, sessionActive, configuration, wordManager), which other calls read. updateConfiguration
 * assigns ready and, when it is true, a fresh wordManager, so setAppUserWords and the static
 * queries depend on it having run.
 */
package app.keyboard.engine

import android.view.inputmethod.InputConnection
import co.quavinia.fleksy.core.api.InputFlags
import co.quavinia.fleksy.core.api.PressPosition
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardDimensions
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.keyboard.KeyboardSize
import com.google.firebase.perf.metrics.Trace
import com.syntellia.fleksy.api.FLKey
import com.syntellia.fleksy.api.FLUserWordManager
import com.syntellia.fleksy.api.FleksyAPI
import com.syntellia.fleksy.api.Shortcut
import com.syntellia.fleksy.api.SwipeCandidate
import com.syntellia.fleksy.api.TempKeyboardOptions
import keyboard.input.CommitManager
import keyboard.model.CapitalizationMode
import keyboard.input.FleksyListenerBridge
import javax.inject.Provider
import app.dictionary2.CustomDictionaryManager
import perf.PerfTracer
import java.io.FileDescriptor
import java.util.ArrayList

/**
 * Implements [KeyboardEngine] by delegating to the Fleksy engine held by
 * [FleksySessionManager].
 */
class KeyboardEngineAdapter(
    private val wrapper: FleksySessionManager,
    private val customDictionaryManagerProvider: Provider<CustomDictionaryManager>,
) : KeyboardEngine {
    /**
     * Lazy, so the provider is consulted only on first use by setupDimensions, restartSession or
     * setDimensions, not when the adapter is built.
     */
    private val customDictionaryManager: CustomDictionaryManager by lazy {
        customDictionaryManagerProvider.get()
    }

    override fun readDescriptorStrings(
        fd: FileDescriptor,
        offset: Long,
        length: Long,
    ) =
        if (wrapper.ready) {
            // Reads keyboard names from the byte range offset..offset+length of the descriptor;
            // returns null until the wrapper reports ready.
            FleksyAPI.getKeyboardNamesFD(
                fd,
                offset,
                length,
                false,
            )
        } else {
            null
        }

    override fun getKeyboardNames(path: String?): Array<String>? =
        if (wrapper.ready) {
            FleksyAPI.getKeyboardNamesPath(path, false)
        } else {
            null
        }

    /**
     * The order matters: the typing session is ended before the keyboard close is finished, and
     * cached data is flushed last. fleksyApi is read again on each line, so a null engine skips
     * every step.
     */
    override fun reset() {
        wrapper.fleksyApi?.endTypingSession()
        wrapper.fleksyApi?.finishCloseKeyboard()
        wrapper.fleksyApi?.flushGenericData()
    }

    override fun doesLangUseCaps(): Boolean {
        // Whether the current language distinguishes upper and lower case.
        return wrapper.fleksyApi?.doesLangUseCaps() ?: false
    }

    override fun onPunctuationSwipeRight() = wrapper.fleksyApi?.hackSwipeRightOnPunc() ?: Unit

    override fun activate() = wrapper.fleksyApi?.startOpenKeyboard("") ?: Unit

    override fun createTempKeyboard(
        x: Float,
        y: Float,
        labels: Array<String>?,
        options: TempKeyboardOptions,
    ) = wrapper.fleksyApi?.createTemporaryKeyboard(x, y, labels, options) ?: false

    override fun setKeyboard(keyboardId: Int, animated: Boolean) =
        wrapper.fleksyApi?.setActiveKeyboard(keyboardId, animated) ?: Unit

    override fun getMode() = wrapper.fleksyApi?.getCapitalizationMode() ?: 0

    override fun endSwipe() = wrapper.fleksyApi?.onEndSwipeTypeStream() ?: Unit

    override fun setCapitalizationMode(capitalizationMode: Int) =
        wrapper.fleksyApi?.setCapitalizationMode(capitalizationMode) ?: Unit

    /**
     * Ends the current typing session before starting a new one. The engine receives the size as
     * the ordinal of size.engineSize, so its integer codes follow that enum's declaration order.
     */
    override fun restartTypingSession(editorData: Int, size: KeyboardSize, layout: Int, alpha: Int) {
        wrapper.fleksyApi?.endTypingSession()
        wrapper.fleksyApi?.startTypingSessionWithExtra(true, editorData, size.engineSize.ordinal, layout, alpha)
    }

    override fun finishTypingSession() = wrapper.fleksyApi?.finishCloseKeyboard() ?: Unit

    /**
     * Ends the typing session before changing field settings and does not start a new one;
     * restartTypingSession or invalidate does that. Each flag is sent as its enum ordinal, so the
     * engine's codes must match declaration order. Data collection is always switched off here.
     */
    override fun setInputFlags(inputFlags: InputFlags) {
        wrapper.fleksyApi?.let { api ->
            api.endTypingSession()
            api.setTextFieldType(inputFlags.textFieldType.ordinal)
            api.setPunctuationSpaceMode(inputFlags.punctuationSpaceMode.ordinal)
            api.setCorrectionMode(inputFlags.correctionMode.ordinal)
            api.setFieldAction(inputFlags.fieldAction.ordinal)
            api.setCapitalizationMode(inputFlags.capitalizationMode.ordinal)
            api.setIsCollectingData(false)
        }
    }

    override fun sendEmoji(emoji: String) = wrapper.fleksyApi?.sendCharacterEmoji(emoji) ?: Unit

    override fun readDescriptorText(
        fd: FileDescriptor,
        offset: Long,
        length: Long,
    ) =
        if (wrapper.ready) {
            // Reads the language pack version from the descriptor range, or returns null when not
            // ready.
            FleksyAPI.getLanguagePackVersionFD(
                fd,
                offset,
                length,
            )
        } else {
            null
        }

    /**
     * Returns an empty array rather than null, so callers can iterate without a check.
     */
    override fun getKeysForKeyboard(keyboardId: Int): Array<FLKey> =
        wrapper.fleksyApi?.getButtonsForKeyboard(keyboardId)
            ?: emptyArray()

    override fun onShiftUp() = wrapper.fleksyApi?.onShiftUp() ?: Unit

    override fun onPress(
        string: String?,
        index: Int,
        pressPosition: PressPosition,
    ) {
        // Duration is truncated to Int and goes third, before the coordinates. The key area is
        // described by its centre, width and height rather than its corners.
        wrapper.fleksyApi?.sendTapAction(
            string,
            index,
            pressPosition.durationMillis.toInt(),
            pressPosition.pressStart.x,
            pressPosition.pressStart.y,
            pressPosition.pressEnd.x,
            pressPosition.pressEnd.y,
            pressPosition.area.centerX(),
            pressPosition.area.centerY(),
            pressPosition.area.width(),
            pressPosition.area.height(),
        )
    }

    /**
     * Returns the engine's current layout name, or an empty string when there is no engine.
     */
    override fun getCurrentLocale(): String =
        wrapper.fleksyApi
            ?.getCurrentKeyboardLayoutName()
            ?: ""

    override fun getCurrentKeyboard() = wrapper.fleksyApi?.getActiveKeyboardID() ?: 0

    override fun getLanguagePackVersion(path: String?): String? =
        if (wrapper.ready) {
            FleksyAPI.getLanguagePackVersion(path)
        } else {
            null
        }

    /**
     * Flushes cached engine data before applying capture settings. Unlike setupDimensions, it
     * leaves wrapper.configuration unchanged.
     */
    override fun applyConfiguration(configuration: KeyboardConfiguration) {
        wrapper.fleksyApi?.flushGenericData()
        wrapper.applyCaptureSettings(configuration)
    }

    override fun swipeDelete(distance: Float) = wrapper.fleksyApi?.backspace(distance) ?: Unit

    override fun setWordList(words: ArrayList<SwipeCandidate>) =
        wrapper.fleksyApi?.sendExternalSwipeCandidates(words.toTypedArray()) ?: Unit

    override fun onTextPress(
        nextWord: String,
        position: PressPosition?,
    ) {
        // With a position, the same geometry as onPress is sent, but the truncated duration comes
        // last. Without one, every coordinate and the duration are sent as zero.
        if (position != null) {
            wrapper.fleksyApi?.sendNextWordPredictionCandidate(
                nextWord,
                position.pressStart.x,
                position.pressStart.y,
                position.pressEnd.x,
                position.pressEnd.y,
                position.area.centerX(),
                position.area.centerY(),
                position.area.width(),
                position.area.height(),
                position.durationMillis.toInt(),
            )
        } else {
            wrapper.fleksyApi?.sendNextWordPredictionCandidate(nextWord, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0)
        }
    }

    override fun resetLastInput() {
        // Reaches the commit state through internalListener, which updateConfiguration replaces,
        // so this reads whichever bridge is current.
        val commitManager: CommitManager = wrapper.internalListener.listener.composer
        val inputConnection: InputConnection? = KeyboardHelper.inputConnection
        // Sets an empty composing region at 0 in the editor, then resets the commit state to
        // match: underline 0..0, ready, and no pending text.
        inputConnection?.setComposingRegion(0, 0)
        commitManager.underlineStart = 0
        commitManager.underlineEnd = 0
        commitManager.ready = true
        commitManager.pendingText = ""
    }

    override fun punctuationFor(buttonType: Int): Array<String> =
        wrapper.fleksyApi?.getLongPressOptsForButton(buttonType) ?: emptyArray()

    override fun sendTap(position: PressPosition) {
        // Times the engine call. The trace is stopped right after sendTap returns, so it covers
        // only the engine's own latency.
        val trace: Trace = PerfTracer.startTrace("LATENCY_FLEKSY_SENDTAP")
        wrapper.fleksyApi?.sendTap(
            position.pressStart.x,
            position.pressStart.y,
            position.pressEnd.x,
            position.pressEnd.y,
            position.durationMillis,
        )
        trace.stop()
    }

    override fun addSwipePoint(x: Float, y: Float) = wrapper.fleksyApi?.onSwipeTypePoint(x, y) ?: Unit

    override fun previousSuggestion() = wrapper.fleksyApi?.previousSuggestion() ?: Unit

    override fun addShortcuts(shortcuts: Array<Shortcut>) =
        wrapper.fleksyApi?.addWordShortcuts(shortcuts) ?: Unit

    override fun updateSelection(start: Int, end: Int) =
        wrapper.fleksyApi?.cursorSelectionChanged(start, end) ?: Unit

    override fun onPunctuationSwipeLeft() = wrapper.fleksyApi?.hackSwipeLeftOnPunc() ?: Unit

    override fun dispose() = wrapper.endSession()

    override fun nextSuggestion() = wrapper.fleksyApi?.nextSuggestion() ?: Unit

    override fun getRowCount(keyboardId: Int): Int = wrapper.fleksyApi?.getRowCount(keyboardId) ?: 0

    override fun isSwipeTypingAvailable(): Boolean {
        // Asks about swipe support for the active layout name. Without an engine the answer is
        // false.
        val value = wrapper.fleksyApi?.getCurrentKeyboardLayoutName()
        return wrapper.fleksyApi?.swipeModelAvailable(value) ?: false
    }

    override fun findKey(x: Float, y: Float, keyboardId: Int): FLKey? =
        wrapper.fleksyApi?.getNearestKey(x, y, keyboardId)

    override fun setVoiceFeedback(enabled: Boolean) =
        wrapper.fleksyApi?.setVoiceFeedback(enabled) ?: Unit

    override fun updateConfiguration(configuration: KeyboardConfiguration) {
        // Replaces the listener bridge and derives ready from whether the native library loaded.
        // The configuration is stored in both branches, but a session starts only when ready is
        // true.
        wrapper.internalListener = FleksyListenerBridge(wrapper.keyboardListener)
        wrapper.ready = wrapper.internalListener.isFleksyLibLoaded
        wrapper.configuration = configuration
        if (wrapper.ready) {
            wrapper.wordManager = FLUserWordManager(false)
            // sessionActive records whether startSession succeeded, and a new user word manager is
            // created first.
            wrapper.sessionActive = wrapper.startSession(configuration)
        } else {
            wrapper.sessionActive = false
        }
    }

    override fun sendCharacter(character: String) = wrapper.fleksyApi?.sendCharacter(character) ?: Unit

    override fun onSwipe(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        threshold: Float,
    ) = wrapper.fleksyApi?.onSwipe(left, top, right, bottom, threshold) ?: false

    override fun removeShortcuts(shortcuts: Array<Shortcut>) = wrapper.fleksyApi?.removeWordShortcuts(shortcuts) ?: Unit

    override fun setupDimensions(configuration: KeyboardConfiguration, dimensions: KeyboardDimensions) {
        // True when any compared setting differs from the stored configuration. When nothing is
        // stored, the left sides are null and differ from the non-null new values, so the first
        // call always relays out. For example, a change only in keyboard width keeps the
        // configuration equal and takes the cheaper else branch.
        val needsRelayout =
            wrapper.configuration
                ?.style
                ?.useStandardLayoutSystem != configuration.style.useStandardLayoutSystem ||
                wrapper.configuration
                    ?.predictions
                    ?.showEmojiSuggestions != configuration.predictions.showEmojiSuggestions ||
                wrapper.configuration
                    ?.externalNlp
                    ?.autocorrectionStrategy != configuration.externalNlp.autocorrectionStrategy ||
                wrapper.configuration
                    ?.predictions != configuration.predictions
        // A full restart: the old session ends, a new one starts, and the platform size is applied
        // afterwards so it reaches the new engine session.
        if (needsRelayout) {
            wrapper.endSession()
            val started = wrapper.startSession(configuration)
            wrapper.fleksyApi?.setPlatformKeyboardSize(dimensions.keyboardWidth, dimensions.keyboardHeight)
            wrapper.sessionActive = started
            wrapper.configuration = configuration
        } else {
            // Without a restart, the settings map is pushed as two parallel arrays. Both come from
            // the same map, so keys and values line up by position. The data is flushed before the
            // new settings apply.
            val settings = wrapper.apiLoader.buildConfigMap(configuration)
            wrapper.fleksyApi?.flushGenericData()
            wrapper.fleksyApi?.setSettings(settings.keys.toTypedArray(), settings.values.toTypedArray())
            wrapper.fleksyApi?.setPlatformKeyboardSize(dimensions.keyboardWidth, dimensions.keyboardHeight)
            wrapper.applyCaptureSettings(configuration)
            wrapper.configuration = configuration
        }
        // Runs on both branches, so the custom dictionary always sees the layout that results.
        customDictionaryManager.sendKeyboardLayout()
    }

    override fun replaceText(
        noun: String?,
        text: String,
        start: Int,
        end: Int,
        requestCandidates: Boolean,
        applySuggestion: Boolean,
    ) {
        // Requires 0 <= start <= end. For example, (3, 2) throws and (2, 5) passes. The order
        // check runs first, so (-1, -2) reports start > end. Validation throws even when no engine
        // is present.
        if (start > end) throw SessionException("Invalid Args: start ($start) > end ($end)")
        // Rejects negatives after the order check, so (-1, 3) fails here on start.
        if (start < 0) throw SessionException("Invalid Args: start ($start) < 0")
        if (end < 0) throw SessionException("Invalid Args: end ($end) < 0")
        // The engine takes applySuggestion before requestCandidates, the reverse of this method's
        // parameter order.
        wrapper.fleksyApi?.replaceText(noun, text, start, end, applySuggestion, requestCandidates)
            ?: Unit
    }

    /**
     * Does nothing until ready. Otherwise it replaces all app words for the locale with one
     * newline-joined string; for example ["foo", "bar"] becomes "foo\nbar". An empty list clears
     * the words and adds an empty string.
     */
    override fun setAppUserWords(locale: String, words: List<String>) {
        if (wrapper.ready) {
            wrapper.wordManager.clear()
            val prepare = words.joinToString("\n")
            wrapper.wordManager.addWords(prepare, locale)
        }
    }

    override fun onShiftDown() = wrapper.fleksyApi?.onShiftDown() ?: Unit

    override fun getDictionaryWordType(word: String?) = wrapper.fleksyApi?.getDictionaryWordType(word) ?: 0

    override fun addCandidate(word: String) =
        wrapper.fleksyApi?.addWordsToDictionary(word) ?: Unit

    /**
     * Same sequence as the relayout branch of setupDimensions, but unconditional. It returns
     * whether the new session started.
     */
    override fun restartSession(configuration: KeyboardConfiguration, dimensions: KeyboardDimensions): Boolean {
        wrapper.endSession()
        val started = wrapper.startSession(configuration)
        wrapper.fleksyApi?.setPlatformKeyboardSize(dimensions.keyboardWidth, dimensions.keyboardHeight)
        wrapper.sessionActive = started
        wrapper.configuration = configuration
        customDictionaryManager.sendKeyboardLayout()
        return started
    }

    /**
     * Runs the full reset, then starts a typing session with false, unlike the true passed by
     * restartTypingSession.
     */
    override fun invalidate() {
        reset()
        wrapper.fleksyApi?.startTypingSession(false)
    }

    override fun setMicEnabled(enabled: Boolean) = wrapper.fleksyApi?.setIsMicEnabled(enabled) ?: Unit

    override fun swipeRight() = wrapper.fleksyApi?.swipeRight() ?: Unit

    /**
     * Falls back to keyboard id 0 when there is no engine, though getRowCount then returns 0
     * anyway.
     */
    override fun getActiveRowCount(): Int = getRowCount(wrapper.fleksyApi?.getActiveKeyboardID() ?: 0)

    /**
     * Changes only the platform size, without touching the session or settings, and then tells the
     * dictionary about the layout.
     */
    override fun setDimensions(dimensions: KeyboardDimensions) {
        wrapper.fleksyApi?.setPlatformKeyboardSize(dimensions.keyboardWidth, dimensions.keyboardHeight)
        customDictionaryManager.sendKeyboardLayout()
    }

    override fun highlightKey(key: FLKey?) {
        // Intentionally does nothing.
    }

    override fun dismissSuggestions() = wrapper.fleksyApi?.dismissSuggestions() ?: Unit

    /**
     * Uses the active keyboard id from getCurrentKeyboard.
     */
    override fun getKeyboardHeight(): Int = wrapper.fleksyApi?.getKeyboardHeight(getCurrentKeyboard()) ?: 0

    /** The height of the keyboard with the given id. */
    override fun getKeyboardHeight(keyboardId: Int): Int = wrapper.fleksyApi?.getKeyboardHeight(keyboardId) ?: 0

    /** All caps turns off; any other mode turns to all caps. */
    override fun toggledCapitalizationMode(): Int =
        if (getMode() == CapitalizationMode.FLCapitalizationMode_CAP_ALL.ordinal) {
            // For example, getMode() equal to the CAP_ALL ordinal yields CAP_OFF, while any other
            // value, including the 0 returned without an engine, yields CAP_ALL.
            CapitalizationMode.FLCapitalizationMode_CAP_OFF.ordinal
        } else {
            CapitalizationMode.FLCapitalizationMode_CAP_ALL.ordinal
        }

    /** A second tap on the key, which the engine turns into punctuation on the spacebar. */
    override fun onDoubleTap(key: FLKey) = wrapper.fleksyApi?.sendTap(key.x, key.y, key.x, key.y, 0L) ?: Unit

    /**
     * Delegates to replaceText with the context as the noun, so it uses the same argument checks.
     * applySuggestion takes the interface's default.
     */
    override fun onSynonymPress(context: String, suggestion: String, start: Int, end: Int, requestCandidates: Boolean) =
        replaceText(context, suggestion, start, end, requestCandidates)

    /**
     * A space is produced by the same engine gesture as a right swipe.
     */
    override fun addSpace() = swipeRight()

    override fun setBackspaceProgress(progress: Float) = wrapper.fleksyApi?.setBackspaceProgress(progress) ?: Unit

    override fun setUserDictionary(directory: String) = wrapper.fleksyApi?.setUserDictionaryPath(directory) ?: Unit

    override fun removeWord(word: String) = wrapper.fleksyApi?.removeWordFromDictionary(word) ?: Unit
}
