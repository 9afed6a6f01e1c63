package keyboard.input

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.MonitorEvent

class InputDispatcher(
        private val eventBus: EventBus,
        val monitor: ExtractedTextMonitor
) {
    var monitoringEnabled = false

    /**
     * The key code is the label's first code point, so "é" gives 233. An empty label, or
     * monitoring off, runs the action without publishing. Both paths schedule a flush.
     */
    fun sendLabel(label: String, action: () -> Unit) {
        if (monitoringEnabled && label.isNotEmpty()) {
            dispatchKey(label, label.codePointAt(0), action)
        } else {
            action()
            monitor.scheduleFlush()
        }
    }

    /**
     * The action runs before publishing, so listeners see the Input event after the edit.
     */
    fun dispatchKey(key: String, code: Int, action: () -> Unit) {
        action()
        if (monitoringEnabled) {
            eventBus.monitor.publish(MonitorEvent.Input(key, code))
        }
        monitor.scheduleFlush()
    }
}
