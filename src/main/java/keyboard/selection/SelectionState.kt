package keyboard.selection

internal sealed class SelectionState {

    /**
     * The selection from before a highlight replaced it, or null if none could be read.
     */
    data class Visible(
        val originalSelection: IntRange?
    ) : SelectionState()

    object HiddenState : SelectionState()
}
