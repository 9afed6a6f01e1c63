/*
 * Lists the top bar states. ShowClip stamps its creation time, so successive ShowClip values
 * usually differ.
 */
package clipboard

sealed interface TopBarState {
    object Hidden : TopBarState
    object Empty : TopBarState
    object DismissedState : TopBarState
    data class ShowClip(val timestamp: Long = System.currentTimeMillis()) : TopBarState
}
