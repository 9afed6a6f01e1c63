package keyboard.input

import android.graphics.Color
import android.text.style.UnderlineSpan
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.google.firebase.perf.metrics.Trace
import com.wellaro.tracking.performance.PerformanceMonitor
import cysavex.CysaVexFormatter
import perf.PerfTracer

class CommitManager(
        val monitorManager: ExtractedTextMonitor,
        val performanceMonitor: PerformanceMonitor,
        val sanitizer: CysaVexFormatter
) {

    val underlineSpan = UnderlineSpan()
    var underlineStart = 0
    var underlineEnd = 0
    var ready = true
    var spanEnabled = true
    var spanVisible = true
    var pendingText = ""

    /**
     * Commits with newCursorPosition 1, which puts the cursor after the text. With no input
     * connection nothing is written, but ready is still set to true.
     */
    fun commitText(text: String) {
        val trace: Trace = PerfTracer.start("RIC_COMMIT_TEXT")
        val ic = KeyboardHelper.inputConnection
        ic?.commitText(text, 1)
        ready = true
        trace.stop()
    }

    companion object {
        val underlineBlue = Color.parseColor("#99ddff")
        val backgroundBlue = Color.parseColor("#e6f7ff")
        val underlineRed = Color.parseColor("#ff9999")
        val backgroundRed = Color.parseColor("#ffe6e6")
    }
}
