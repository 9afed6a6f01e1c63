package app.keyboard.engine

import co.quavinia.fleksy.core.api.InputFlags
import co.quavinia.fleksy.core.api.PressPosition
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardDimensions
import co.quavinia.fleksy.core.keyboard.KeyboardSize
import com.syntellia.fleksy.api.FLKey
import com.syntellia.fleksy.api.Shortcut
import com.syntellia.fleksy.api.TempKeyboardOptions
import java.io.FileDescriptor

/**
 * Only loadLanguage has a parameter default, so every implementation must supply all other members
 * itself.
 */
interface KeyboardEngine {

    fun setScale(scale: Float)

    fun setDimensions(dimensions: KeyboardDimensions)

    fun setupDimensions(configuration: KeyboardConfiguration, dimensions: KeyboardDimensions)

    fun setShortcuts(shortcuts: Array<Shortcut>)

    fun isInsideBounds(x: Float, y: Float, top: Float, left: Float, right: Float): Boolean

    fun isReady(): Boolean

    fun finishInput()

    fun getSuggestions(i: Int): Array<String>

    fun setMode(mode: Int, pause: Boolean)

    fun getMode(): Int

    /**
     * The return type is non-null, so implementations must return a key even where no key is under
     * the point.
     */
    fun findKeyAt(x: Float, y: Float, fuzz: Int): FLKey

    fun onPress(text: String, id: Int, position: PressPosition?)

    fun onTextPress(text: String, position: PressPosition?)

    fun getCursorPosition(): Int

    fun setSelection(first: Int, last: Int)

    fun pause()

    fun resume()

    fun setEnabled(enabled: Boolean)

    fun isRunning(): Boolean

    fun moveCursor(offsetX: Float, offsetY: Float)

    fun getKeyCodeAt(id: Int): Int

    fun resize(id: Int, size: KeyboardSize, width: Int, height: Int)

    fun setWordList(words: ArrayList<*>)

    fun tokenize(text: String): Array<String>

    fun correctWord(text: String): String

    /**
     * offset and length select a slice of fd, as with an asset file descriptor pointing inside a
     * package.
     */
    fun read(fd: FileDescriptor, offset: Long, length: Long): String

    fun readDescriptorStrings(fd: FileDescriptor, offset: Long, length: Long): Array<String>

    fun startTemporary(x: Float, y: Float, chars: Array<String>, options: TempKeyboardOptions): Boolean

    fun getKeysForRow(i: Int): Array<FLKey>

    fun setLayout(name: String)

    fun start()

    fun setLayouts(locale: String, layouts: List<*>)

    fun dispose()

    fun rebuild()

    fun invalidate()

    fun onRelease(position: PressPosition?)

    fun onAttach()

    fun indexOfLanguage(locale: String): Int

    fun commit()

    fun setLanguageIndex(index: Int)

    fun warmUp()

    fun setInputFlags(flags: InputFlags?)

    fun removeWord(word: String)

    fun getCurrentLocale(): String

    fun reset()

    /**
     * resizeImmediately follows a defaulted parameter without a default, so callers skipping
     * makeDefaultInComposite must pass resizeImmediately by name.
     */
    fun loadLanguage(locale: String, layout: String, width: Int, height: Int, makeDefaultInComposite: Boolean = true, resizeImmediately: Boolean)

    fun getKeyboardHeight(): Int

    fun addShortcuts(shortcuts: Array<Shortcut>)

    fun highlightKey(key: FLKey)

    fun clearSelection()

    fun setUserDictionary(directory: String)

    fun updateConfiguration(configuration: KeyboardConfiguration)

    fun setTracking(track: Boolean)

    fun flush()

    fun stop()

    fun applyConfiguration(configuration: KeyboardConfiguration)

    fun needsRelayout(configuration: KeyboardConfiguration, dimensions: KeyboardDimensions): Boolean

}
