/*
 * Inputs to the case-change state machine; TextSelected carries text and range.
 */
package app.store.wiring

sealed interface TextEvent {
    data class TextSelected(val text: String, val selection: IntRange) : TextEvent
    object Refresh : TextEvent
    object Empty : TextEvent
    object Dismiss : TextEvent
}
