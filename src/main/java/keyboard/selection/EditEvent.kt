/*
 * Inputs to the selection state machine: apply an edit, highlight a range, or clear the highlight.
 */
package keyboard.selection

import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.WellaroHighlight

internal sealed class EditEvent {

    data class ProcessAlert(
        val edit: WellaroEdit
    ) : EditEvent()

    data class ShowHighlight(
        val highlight: WellaroHighlight
    ) : EditEvent()

    object ClearHighlight : EditEvent()
}
