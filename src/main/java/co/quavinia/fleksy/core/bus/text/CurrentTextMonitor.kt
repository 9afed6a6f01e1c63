/*
 * Mirrors the latest text-extraction and cursor-position events from the event bus's monitor
 * channel as read-only state flows. Two subscriptions are opened in the constructor. One writes
 * the text and its offset, and the other writes the three selection values, so the two groups
 * update independently.
 */
package co.quavinia.fleksy.core.bus.text

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CurrentTextMonitor(private val eventBus: EventBus) {
    private val _currentText = MutableStateFlow<CharSequence>("")
    private val _startOffset = MutableStateFlow(0)
    private val _selectionStart = MutableStateFlow(0)
    private val _selectionEnd = MutableStateFlow(0)
    /**
     * Combines the selection bounds as an inclusive range; if start exceeds end, for example 5..3,
     * the range is empty.
     */
    private val _selection = MutableStateFlow(0..0)

    val text: StateFlow<CharSequence> = _currentText.asStateFlow()
    val startOffset: StateFlow<Int> = _startOffset.asStateFlow()
    val selectionStart: StateFlow<Int> = _selectionStart.asStateFlow()
    val selectionEnd: StateFlow<Int> = _selectionEnd.asStateFlow()
    val selection: StateFlow<IntRange> = _selection.asStateFlow()

    /**
     * Subscribing at construction means events published before this object exists are never seen
     * here; the flows keep their empty or zero defaults until the first matching event.
     */
    init {
        monitorTextChanges()
        monitorCursorPositionChanges()
    }

    private fun monitorTextChanges() = eventBus.monitor.subscribe { event ->
        when (event) {
            is MonitorEvent.TextExtraction -> {
                _currentText.value = event.text
                // Text and offset are written as two separate assignments, so a collector may
                // briefly observe the new text with the old offset.
                _startOffset.value = event.startOffset
            }

            else -> Unit
        }
    }

    private fun monitorCursorPositionChanges() = eventBus.monitor.subscribe { event ->
        when (event) {
            is MonitorEvent.CursorPositionChanged -> {
                _selectionStart.value = event.selectionStart
                _selectionEnd.value = event.selectionEnd
                // The selection is set last, so for a moment the range can disagree with the start
                // and end flows just written.
                _selection.value = event.selectionStart..event.selectionEnd
            }

            else -> Unit
        }
    }
}
