/*
 * Commits text with the given cursor offset to the current input connection, if one exists, timing
 * the call under a performance trace.
 */
package keyboard.input

import perf.PerfTracer
import co.quavinia.fleksy.core.keyboard.KeyboardHelper

class CommitTextAction(private val text: String, private val newCursorPosition: Int) : Function1<CommitManager, Unit> {
    override fun invoke(manager: CommitManager) {
        val trace = PerfTracer.start("RIC_COMMIT_TEXT")
        KeyboardHelper.inputConnection?.commitText(text, newCursorPosition)
        trace.stop()
    }
}
