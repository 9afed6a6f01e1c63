package app.keyboard.engine

import co.quavinia.fleksy.core.api.InputFlags
import co.quavinia.fleksy.core.api.PressPosition
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardDimensions
import co.quavinia.fleksy.core.keyboard.KeyboardSize
import com.syntellia.fleksy.api.FLKey
import com.syntellia.fleksy.api.Shortcut
import com.syntellia.fleksy.api.SwipeCandidate
import com.syntellia.fleksy.api.TempKeyboardOptions
import java.io.FileDescriptor

/**
 * The typing engine as the keyboard's callers use it (session manager, controllers, helpers,
 * prediction and dictionary handlers); KeyboardEngineAdapter implements it on the Fleksy engine.
 * Where callers use two names for one engine call, the second is a default member calling the
 * first.
 */
interface KeyboardEngine {

    // session

    fun updateConfiguration(configuration: KeyboardConfiguration)

    fun applyConfiguration(configuration: KeyboardConfiguration)

    fun setupDimensions(configuration: KeyboardConfiguration, dimensions: KeyboardDimensions)

    fun setDimensions(dimensions: KeyboardDimensions)

    fun restartSession(configuration: KeyboardConfiguration, dimensions: KeyboardDimensions): Boolean

    fun activate()

    fun setInputFlags(inputFlags: InputFlags)

    /** Starts typing in a new field with the field's flags. */
    fun startInput(inputFlags: InputFlags) = setInputFlags(inputFlags)

    fun restartTypingSession(editorData: Int, size: KeyboardSize, layout: Int, alpha: Int)

    fun finishTypingSession()

    fun dismissSuggestions()

    fun resetLastInput()

    fun reset()

    fun invalidate()

    fun dispose()

    fun doesLangUseCaps(): Boolean

    fun setMicEnabled(enabled: Boolean)

    fun setVoiceFeedback(enabled: Boolean)

    // layout and keys

    fun setKeyboard(keyboardId: Int, animated: Boolean)

    fun getCurrentKeyboard(): Int

    fun getCurrentLocale(): String

    fun getKeyboardHeight(): Int

    fun getKeyboardHeight(keyboardId: Int): Int

    fun getKeysForKeyboard(keyboardId: Int): Array<FLKey>

    fun keysFor(keyboardId: Int): Array<FLKey> = getKeysForKeyboard(keyboardId)

    fun getRowCount(keyboardId: Int): Int

    fun getActiveRowCount(): Int

    /** The key nearest to the point, null when there is none. */
    fun findKey(x: Float, y: Float, keyboardId: Int): FLKey?

    fun highlightKey(key: FLKey?)

    fun punctuationFor(buttonType: Int): Array<String>

    fun createTempKeyboard(x: Float, y: Float, labels: Array<String>?, options: TempKeyboardOptions): Boolean

    fun getMode(): Int

    fun setCapitalizationMode(mode: Int)

    fun toggledCapitalizationMode(): Int

    // input

    fun sendTap(position: PressPosition)

    fun onPress(text: String?, id: Int, position: PressPosition)

    fun tapMagicKey(label: String?, buttonType: Int, position: PressPosition) = onPress(label, buttonType, position)

    fun onDoubleTap(key: FLKey)

    fun onTextPress(nextWord: String, position: PressPosition?)

    fun onSynonymPress(context: String, suggestion: String, start: Int, end: Int, requestCandidates: Boolean)

    fun sendCharacter(character: String)

    fun sendEmoji(emoji: String)

    fun addSpace()

    fun swipeDelete(distance: Float)

    fun backspace(length: Float) = swipeDelete(length)

    /** A held backspace (emoji panel): each step above 0 deletes, 0 ends the repeat. */
    fun setBackspaceProgress(progress: Float)

    fun onShiftUp()

    fun onShiftDown()

    /** The engine's own swipe handling; false leaves the gesture to the caller. */
    fun onSwipe(x1: Float, y1: Float, x2: Float, y2: Float, angle: Float): Boolean

    fun swipeRight()

    fun onPunctuationSwipeLeft()

    fun onPunctuationSwipeRight()

    fun addSwipePoint(x: Float, y: Float)

    fun endSwipe()

    fun isSwipeTypingAvailable(): Boolean

    fun setWordList(words: ArrayList<SwipeCandidate>)

    fun updateSelection(start: Int, end: Int)

    /**
     * Replaces start..end of the text around the cursor (context) with text. Throws
     * SessionException for a reversed or negative range.
     */
    fun replaceText(context: String?, text: String, start: Int, end: Int, requestCandidates: Boolean = false, applySuggestion: Boolean = false)

    // suggestions

    fun nextSuggestion()

    fun previousSuggestion()

    fun onSuggestionSwipeDown() = nextSuggestion()

    fun onSuggestionSwipeUp() = previousSuggestion()

    // dictionaries and language packs

    fun addShortcuts(shortcuts: Array<Shortcut>)

    fun removeShortcuts(shortcuts: Array<Shortcut>)

    fun setAppUserWords(locale: String, words: List<String>)

    fun setUserDictionary(directory: String)

    fun addCandidate(word: String)

    fun removeWord(word: String)

    fun getDictionaryWordType(word: String?): Int

    /** The language pack version stored at the path, null until the engine library is loaded. */
    fun getLanguagePackVersion(path: String?): String?

    /** The keyboard layout names in the pack at the path, null until the engine library is loaded. */
    fun getKeyboardNames(path: String?): Array<String>?

    fun readDescriptorText(fd: FileDescriptor, offset: Long, length: Long): String?

    fun readDescriptorStrings(fd: FileDescriptor, offset: Long, length: Long): Array<String>?
}
