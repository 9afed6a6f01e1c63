/*
 * Hands each extracted text, converted to a String, to delegate.checkTextIfEnabled in a coroutine
 * launched on delegate.scope, so invoke returns at once; other monitor events are ignored.
 */
package app.keyboard

import co.quavinia.fleksy.core.bus.events.MonitorEvent
import kotlinx.coroutines.launch

internal class TextExtractionHandler(
    private val delegate: KeyboardServiceDelegate,
) : (MonitorEvent) -> Unit {
    override fun invoke(event: MonitorEvent) {
        when (event) {
            is MonitorEvent.TextExtraction -> {
                delegate.scope.launch {
                    delegate.checkTextIfEnabled(event.text.toString())
                }
            }
            else -> Unit
        }
    }
}
