package clipboard

/**
 * Collects changes to [ClipboardStatus] and updates the top bar state accordingly.
 */
internal class ClipboardStatusCollector(
    private val manager: ClipboardTopBarManager,
) {
    suspend fun collect(status: ClipboardStatus) {
        when {
            status is ClipboardStatus.Suggestion -> {
                // A fresh ShowClip timestamp lets the bar re-emit even when it is already showing.
                manager.state.value = TopBarState.ShowClip()
            }

            status is ClipboardStatus.DismissedSuggestion || status == ClipboardStatus.NoClipboard -> {
                manager.state.value = TopBarState.Hidden
            }
        }
    }
}
