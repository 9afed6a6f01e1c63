package keyboard.input

import android.os.Handler
import android.os.Looper
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration.ExtractionMode
import cysavex.CysaVexFormatter
import perf.PerfTracer

class ExtractedTextMonitor(
        val eventBus: EventBus,
        private val sanitizer: CysaVexFormatter
) {
    /**
     * The delayed flush message is delivered on the main looper, whichever thread calls
     * scheduleFlush.
     */
    val handler = Handler(Looper.getMainLooper(), ExtractedTextHandlerCallback(this))
    var extractionEnabled = false
    var aggregateMode = false
    var extractedMode = false
    var composing = false
    var editorText = StringBuilder()
    var lastText: CharSequence? = null
    var composingRange: Pair<Int, Int>? = null
    var composingText: String? = null
    var flushScheduled = false

    /**
     * GET_EXTRACTED_TEXT_MONITOR asks the editor for further updates. The buffer is
     * reset only when text comes back, so a null connection or result keeps the old buffer and
     * publishes nothing.
     */
    fun extractText(ic: InputConnection?, bulk: Boolean) {
        val trace = PerfTracer.start("RIC_GET_EXTRACTED_TEXT")
        ic?.getExtractedText(ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR)?.apply {
            editorText = StringBuilder()
            processExtractedText(this, bulk)
        }
        trace.stop()
    }

    /**
     * Calls made while a flush is pending are ignored, so a burst of keys yields one message 100
     * ms after the first.
     */
    fun scheduleFlush() {
        if (extractionEnabled && !flushScheduled) {
            flushScheduled = true
            handler.sendEmptyMessageDelayed(0, 100)
        }
    }

    fun processExtractedText(event: ExtractedText, bulk: Boolean) {
        var extractedText = event.text ?: ""
        // Text containing "➞" is cut at selectionEnd. This sits outside runCatching, so
        // selectionEnd must lie within the text.
        if (extractedText.contains("➞")) {
            extractedText = extractedText.subSequence(0, event.selectionEnd).toString()
        }

        event.text = extractedText

        // The formatted string replaces event.text, so every event published below carries it
        // rather than the raw editor text.
        var extractedString = sanitizer.formatForJira(extractedText.toString())
        event.text = extractedString

        if (extractionEnabled || composing) {
            // An out-of-range offset makes StringBuilder.replace throw. runCatching swallows it
            // and editorText keeps its previous contents.
            runCatching {
                val start = event.partialStartOffset
                val end = event.partialEndOffset
                // Partial update: for example, buffer "hello" with range 1..3 and text "EY"
                // becomes "hEYlo". Otherwise everything from startOffset to the end is replaced.
                if (start != -1 && end != -1) {
                    editorText.replace(start, end, extractedString)
                } else {
                    editorText.replace(event.startOffset, editorText.length, event.text.toString())
                }
            }

            if (composing) {
                composingRange?.apply {
                    // Both ends are clamped to the buffer length so substring cannot read past it.
                    val start = if (first <= editorText.length) first else editorText.length
                    val end = if (second <= editorText.length) second else editorText.length
                    val composingData = editorText.substring(start, end)
                    // Publishes only when the composing text changes, so identical extractions
                    // emit nothing.
                    if (composingText != composingData) {
                        composingText = composingData
                        eventBus.monitor.publish(
                                MonitorEvent.ComposingExtraction(composingData, start, end))
                    }
                }
            }

            // Aggregate mode sends the whole buffer at offset 0, with the previous whole text, and
            // only when it differs.
            if (aggregateMode) {
                val newText = editorText.toString()
                if (lastText.toString() != newText) {
                    eventBus.monitor.publish(
                            MonitorEvent.TextExtraction(
                                    newText, lastText ?: "", 0, bulk))
                    lastText = newText
                }

            } else if (extractedMode) {
                // Full snapshots go out as TextExtraction and update lastText. Partial ones go out
                // as PartialExtraction and leave lastText unchanged. A full snapshot equal to
                // lastText publishes nothing.
                val hasPartial = event.partialStartOffset != -1 && event.partialEndOffset != -1
                val changedText = !hasPartial && lastText != event.text.toString()
                val monitorEvent = if (changedText) {
                    MonitorEvent.TextExtraction(event.text, lastText ?: "",
                            event.startOffset, bulk)
                } else {
                    if (hasPartial) {
                        MonitorEvent.PartialExtraction(
                                event.text, event.startOffset,
                                event.partialStartOffset, event.partialEndOffset
                        )
                    } else null
                }
                if (changedText) {
                    lastText = event.text
                }
                monitorEvent?.let { eventBus.monitor.publish(it) }
            }
        }
    }

    fun publishComposingCorrection(corrected: String, original: String) {
        eventBus.monitor.publish(MonitorEvent.ComposingCorrection(corrected, original))
    }

    fun onInputStarted(ic: InputConnection?, config: KeyboardConfiguration) {
        composing = config.monitor.composing
        val mode = config.monitor.extractionMode
        extractionEnabled = mode != ExtractionMode.DISABLED
        aggregateMode = mode == ExtractionMode.AGGREGATE
        extractedMode = mode == ExtractionMode.EXTRACTED
        // A pending flush is dropped so it is not run against the new field's buffer.
        if (flushScheduled) {
            flushScheduled = false
            handler.removeMessages(0)
        }
        editorText = StringBuilder()
        if (extractionEnabled || composing) {
            extractText(ic, true)
        }
    }
}
