/*
 * Defines a closed set of event types, each either a payload-free singleton or a data class
 * carrying text, offsets or a key code; because the class is sealed, a when over MonitorEvent can
 * cover every case without an else branch.
 */
package co.quavinia.fleksy.core.bus.events

sealed class MonitorEvent {
    /**
     * Object cases carry no data, so each one has a single shared instance.
     */
    object InputTouch : MonitorEvent()
    object SynonymInput : MonitorEvent()
    data class Input(val label: String, val keyCode: Int) : MonitorEvent()
    object TopBarInput : MonitorEvent()
    /**
     * Data-class cases compare by value, but a CharSequence field uses its own equals, so two
     * StringBuilders with equal content are not equal.
     */
    data class EditorChanged(val text: CharSequence) : MonitorEvent()
    data class AutoCorrectionSuggested(val text: CharSequence, val start: Int, val end: Int) : MonitorEvent()
    data class AutoCorrectionApplied(val text: CharSequence) : MonitorEvent()
    data class AutoCorrectionReverted(val text: CharSequence) : MonitorEvent()
    data class PartialExtraction(val text: CharSequence, val startOffset: Int, val partialStartOffset: Int, val partialEndOffset: Int) : MonitorEvent()
    data class TextExtraction(val text: CharSequence, val lastText: CharSequence, val startOffset: Int, val isStartInput: Boolean) : MonitorEvent()
    data class CursorPositionChanged(val selectionStart: Int, val selectionEnd: Int) : MonitorEvent()
    data class SwipeInput(val text: String, val context: String, val start: Int, val end: Int) : MonitorEvent()
    data class SwipeRevert(val text: String) : MonitorEvent()
    data class ComposingExtraction(val text: CharSequence, val start: Int, val end: Int) : MonitorEvent()
    data class ComposingCorrection(val corrected: CharSequence, val original: CharSequence) : MonitorEvent()
    data class SynonymComposing(val start: Int, val end: Int) : MonitorEvent()
}
