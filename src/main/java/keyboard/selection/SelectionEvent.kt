/*
 * A side effect that asks for a selection range; a null range changes nothing.
 */
package keyboard.selection

internal sealed class SelectionEvent {

    data class SetSelection(
        val selection: IntRange?
    ) : SelectionEvent()
}
