package co.quavinia.fleksy.core.keyboard

import androidx.annotation.Keep

import keyboard.input.InputConnectionClearer
import keyboard.input.KeyboardSessionManager

@Keep
object InputHelper {
     /**
      * Read again on every access. When no session instance exists, every method below does
      * nothing.
      */
     private val controller: KeyboardSessionManager?
        get() {
            return KeyboardSessionManager.instance
        }

    /**
     * Clear all text in the editor.
     */
    @Keep
     fun clearText() {
         // Order matters here: the API state is reset and the editor cleared before predictions
         // are reset and listeners notified. Editor info is refreshed last.
         controller?.let {
             it.apiManager.reset()
             InputConnectionClearer(it).invoke()
             it.topBarManager.strategy?.reset()
             it.monitorManager.scheduleFlush()
             it.refreshEditorInfo()
         }
    }

    @Keep
    /**
     * Get the current set text. Not all input fields support this, if they don't then `null` is
     * returned.
     */
     fun getCurrentText(): CharSequence? = controller?.extractedText?.text

    /**
     * Inserting is a replacement of the empty range index..index.
     */
    @Keep
    /**
     * Insert text at the provided location.
     */
     fun insertText(index: Int, text: String, source: String? = null) = replaceText(index, index, text, source)

    /**
     * Removing is a replacement of from..to with an empty string.
     */
    @Keep
    /**
     * Remove text between the provided locations.
     */
     fun removeText(from: Int, to: Int, source: String? = null) = replaceText(from, to, "", source)


    @Keep
    /**
     * Replace text between the provided locations with new text.
     */
     fun replaceText(from: Int, to: Int, text: String, source: String? = null) {
        // Listeners are notified only after the replacement has been applied.
        controller?.let {
            it.apiManager.replaceText(source, text, from, to)
            it.monitorManager.scheduleFlush()
        }
    }
}
