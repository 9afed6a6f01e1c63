/*
 * Applies one text update to the editor and stores it as manager.pendingText. A lone newline is
 * committed or sent as a key. When composing is allowed, autocorrect replaces the underlined word
 * as composing text, and otherwise the text is committed. When composing is off, the earlier
 * pending text in the field is replaced directly. All of this runs between submit-latency traces.
 */
package keyboard.input

import perf.PerfTracer
import android.text.InputType
import android.text.SpannableString
import android.view.KeyEvent
import android.view.inputmethod.CorrectionInfo
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.keyboard.KeyboardHelper

class SetComposingTextAction(private val text: String, private val newCursorPosition: Int) : Function1<CommitManager, Unit> {
    override fun invoke(manager: CommitManager) {

        val trace = PerfTracer.start("RIC_SET_COMPOSING_TEXT")

        manager.performanceMonitor.stopTrace("LATENCY_SWIPE_TEXT")
        manager.performanceMonitor.stopTrace("LATENCY_TYPE_TEXT")
        manager.performanceMonitor.startTrace("LATENCY_SUBMIT_TEXT")
        if (text == "\n") {
            // Short-message fields with visible spans get the newline as committed text; every
            // other case sends it as a key character.
            if (manager.spanVisible && KeyboardHelper.inputFieldVariation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                manager.commitText("\n")
            } else {
                KeyboardHelper.sendKeyChar('\n')
            }
        } else {
            if (KeyboardHelper.allowComposing) {
                if (KeyboardHelper.autoCorrecting) {
                    val correctionTrace = PerfTracer.start("RIC_COMMIT_CORRECTION")
                    // Correction info is reported only when the cursor lands after the new text,
                    // pairing the trimmed old pending text with the trimmed new text.
                    if (newCursorPosition == 1) {
                        KeyboardHelper.inputConnection?.commitCorrection(CorrectionInfo(manager.underlineStart, manager.pendingText.trim(), text.trim()))
                        manager.monitorManager.publishComposingCorrection(text.trim(), manager.pendingText.trim())
                    }
                    // Moves the underline end by the length change. With start 4, end 9 and new
                    // text of 7 characters, the result is 9 + (7 − 5) = 11.
                    manager.underlineEnd = manager.underlineEnd + (text.length - (manager.underlineEnd - manager.underlineStart))
                    if (KeyboardHelper.locale == "ja-JP") {
                        KeyboardHelper.inputConnection?.setComposingText(text, 1)
                    } else {
                        val spannableString = SpannableString(text)
                        spannableString.setSpan(manager.underlineSpan, 0, text.length, 0)
                        KeyboardHelper.inputConnection?.setComposingText(spannableString, 1)
                    }
                    // An empty replacement marks the manager ready, so the next
                    // SetComposingRegionAction treats its region as a composing start.
                    manager.ready = text.isEmpty()
                    correctionTrace.stop()
                } else {
                    manager.commitText(text)
                }
            } else {
                var processedText: String
                if (manager.underlineEnd > manager.underlineStart) {
                    if (manager.underlineEnd != 0) {
                        KeyboardHelper.inputConnection?.setSelection(manager.underlineEnd, manager.underlineEnd)
                    }
                    val pendingTextLength = manager.underlineEnd - manager.underlineStart
                    val pendingText = manager.pendingText
                    // If the text is the pending text plus one character, only that last character
                    // is committed. Otherwise the pending span before the cursor is deleted and
                    // the whole text is committed. For example, pending "ca" over 0..2 with text
                    // "cat" commits "t".
                    val shouldRemove = !(pendingTextLength < 0 || pendingTextLength >= text.length) &&
                            pendingText.length == text.length - 1 &&
                            pendingText == text.substring(0, pendingTextLength)
                    if (shouldRemove) {
                        processedText = text.substring(text.length - 1)
                    } else {
                        KeyboardHelper.inputConnection?.deleteSurroundingText(pendingTextLength, 0)
                        processedText = text
                    }
                } else {
                    processedText = text
                }
                // Single digits map to key codes so that number mode sends them as key presses.
                // Any other text keeps -1 and is committed as text.
                var key = -1
                when (processedText) {
                    "1" -> key = KeyEvent.KEYCODE_1
                    "2" -> key = KeyEvent.KEYCODE_2
                    "3" -> key = KeyEvent.KEYCODE_3
                    "4" -> key = KeyEvent.KEYCODE_4
                    "5" -> key = KeyEvent.KEYCODE_5
                    "6" -> key = KeyEvent.KEYCODE_6
                    "7" -> key = KeyEvent.KEYCODE_7
                    "8" -> key = KeyEvent.KEYCODE_8
                    "9" -> key = KeyEvent.KEYCODE_9
                    "0" -> key = KeyEvent.KEYCODE_0
                }
                if (KeyboardHelper.numberMode && key != -1) {
                    KeyboardHelper.sendDownUpKeyEvents(key)
                } else {
                    KeyboardHelper.inputConnection?.commitText(processedText, 1)
                }
                // Marks ready so the next region update counts as a composing start.
                manager.ready = true
            }
        }
        manager.pendingText = text
        manager.performanceMonitor.stopTrace("LATENCY_SUBMIT_TEXT")
        trace.stop()
    }
}
