package keyboard.input

import android.os.Handler
import android.os.Message
import co.quavinia.fleksy.core.keyboard.KeyboardHelper

/**
 * Runs the flush that ExtractedTextMonitor.scheduleFlush posted: the editor's text is extracted
 * again and the pending flag is cleared, so the next key schedules a new flush.
 */
class ExtractedTextHandlerCallback(private val monitor: ExtractedTextMonitor) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        monitor.flushScheduled = false
        monitor.extractText(KeyboardHelper.inputConnection, false)
        return true
    }
}
